/*
 * Declares the contract shared by view models that load paged cards and manage backpack downloads,
 * progress and deletion. The void methods return nothing, so any result they produce must reach
 * callers another way, such as the LiveData getters.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress;
import net.lorsator.books.app.books_m_vm.data.models.data.Card;
import net.lorsator.books.app.books_m_vm.data.models.data.Resource;
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse;

public interface ICardsViewModel {
    List<Card> getCards();
    List<Card> getBackpackCardsList();

    void fetchCards(int offset);

    void clearCards();
    void clearBackpackCards();

    boolean isLoadingCards();

    void setLoadingCards(boolean loadingCards);

    boolean isAudioReaderSelected();

    void setAudioReaderSelected(boolean audio);

    /**
     * Returns nothing despite its name, unlike getBackpackCardsList, which returns a list.
     */
    void getBackpackCards();

    LiveData<Resource<CardsResponse>> getCardsLiveData();

    LiveData<Resource<ArrayList<Card>>> getBackpackCardsLiveData();

    LiveData<Boolean> getBackpackFullLiveData();

    LiveData<List<BackPackProgress>> getBackpackProgressLiveData();

    void downloadBookToBackpack(Card book);

    void downloadGameToBackpack(Card game);

    void deleteBookFromBackpack(Card book);

    void deleteGameFromBackpack(Card game);

    /**
     * The flag is a boxed Boolean, so callers may pass null and implementations must handle it
     * before unboxing.
     */
    void syncBooksWithBackpackBooks(Card[] bookCards, Boolean isBackGroundUpdate);
}
