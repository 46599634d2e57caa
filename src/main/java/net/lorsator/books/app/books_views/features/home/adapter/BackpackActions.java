/*
 * Declares the two backpack operations, removing and downloading, each applied to a single book
 * card.
 */
package net.lorsator.books.app.books_views.features.home.adapter;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public interface BackpackActions {

    void deleteBookFromBackpack(Card book);

    void downloadBookToBackpack(Card book);

}
