package app.vm.cardstate;

import androidx.lifecycle.ViewModel;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class CardStateViewModel extends ViewModel {
    private Card card;
    private boolean visible;

    public final Card getCard() {
        return this.card;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setCard(Card card) {
        this.card = card;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
