/*
 * Wraps a card list; a raw cast stores the caller's own list, uncopied, typed as List<Card>.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class CardsResponse {
    private final List<Card> cards;

    public CardsResponse(List<? extends Card> cards) {
        this.cards = (List)cards;
    }

    public final List<Card> getCards() {
        return this.cards;
    }
}
