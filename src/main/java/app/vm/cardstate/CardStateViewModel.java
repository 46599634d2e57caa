/*
 * Keeps a card and a useCache flag in a ViewModel so they survive configuration changes. They
 * start as null and false and change only through the setters.
 */
package app.vm.cardstate;

import androidx.lifecycle.ViewModel;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class CardStateViewModel extends ViewModel {
    private Card card;
    private boolean useCache;

    public final Card getCard() {
        return this.card;
    }

    public final boolean isUseCache() {
        return this.useCache;
    }

    public final void setCard(Card card) {
        this.card = card;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }
}
