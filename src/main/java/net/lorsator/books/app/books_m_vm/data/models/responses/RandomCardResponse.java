/*
 * Immutable wrapper for a single Card, which may be null because the constructor does not check
 * it.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class RandomCardResponse {
    private final Card subcard;

    public RandomCardResponse(Card subcard) {
        this.subcard = subcard;
    }

    public final Card getSubcard() {
        return this.subcard;
    }

}
