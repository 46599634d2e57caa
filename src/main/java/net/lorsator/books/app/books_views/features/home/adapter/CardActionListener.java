/*
 * Callback contract for card list events: selection by position, clicks, moves, selection toggles,
 * refresh, and backpack deletes or downloads.
 */
package net.lorsator.books.app.books_views.features.home.adapter;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public interface CardActionListener {

    void onPositionSelected(int position);
    /**
     * Implementers may skip click handling, because this default ignores the card.
     */
    default void onCardClicked(Card card) {}
    void onCardMoved(Card card, int toPosition);
    void onCardSelectionChanged(Card card, boolean isSelected);

    void onRefresh();

    void deleteBookFromBackpack(Card book);

    void downloadBookToBackpack(Card book);

    final class CardActionListenerDefaults {
        public static void checkGame(CardActionListener listener, Card game) {
            // Default implementation does nothing
        }
    }

}
