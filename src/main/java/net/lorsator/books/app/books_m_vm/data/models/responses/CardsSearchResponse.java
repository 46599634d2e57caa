/*
 * Mutable holder of search result cards: the field keeps its wildcard type and the setter can
 * replace it, while the getter returns it as List<Card> through a raw cast.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class CardsSearchResponse {
    private List<? extends Card> subcards;

    public CardsSearchResponse(List<? extends Card> subcards) {
        this.subcards = subcards;
    }

    public final List<Card> getSubcards() {
        return (List)this.subcards;
    }

    public final void setSubcards(List<? extends Card> subcards) {
        this.subcards = subcards;
    }
}
