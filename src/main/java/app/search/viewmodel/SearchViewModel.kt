/*
 * Runs a card search for the typed query and publishes the outcome as a Resource through
 * searchResults. The search is filtered by the selected kid's age and disabled books and
 * categories, and sized to the cached image dimensions. Members not declared here, such as
 * selectedKid, countryCode, selectedLanguage and backpackCardsList, come from the injected card
 * and user view models through interface delegation. Each search posts loading first, then success
 * or error once the repository call returns inside the injected coroutine scope.
 */
package app.search.viewmodel

import android.text.Editable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.data.cache.BooksCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsSearchRequest
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ICardsViewModel
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository

class SearchViewModel(
    private val cardsViewModel: ICardsViewModel,
    private val userViewModel: IUserViewModel,
    private val cardsRepository: CardsRepository,
    private val booksCache: BooksCache,
    private val coroutineScope: CoroutineScope
) : ViewModel(), ICardsViewModel by cardsViewModel, IUserViewModel by userViewModel {

    /**
     * Only this class writes to this holder, while observers read it through the read-only
     * searchResults property.
     */
    private val searchResultsMutable: MutableLiveData<Resource<CardsSearchResponse>> =
        MutableLiveData()
    val searchResults: LiveData<Resource<CardsSearchResponse>> get() = searchResultsMutable


    fun searchBooks(query: Editable) {
        // postValue works from any thread, and which thread the coroutine runs on depends on the
        // injected scope.
        searchResultsMutable.postValue(Resource.loading())
        coroutineScope.launch {

            // With no kid selected, the age, disabled book ids and disabled category ids are all
            // sent as null.
            val kid = selectedKid
            val disabledBookIds = kid?.disabledBookIdsAsString
            val disabledCategoriesIds = kid?.disabledCategoriesIdsAsString
            val desiredWidth: Int = booksCache.getDesiredImageWidth()
            val desiredHeight: Int = booksCache.getDesiredImageHeight()
            // preRead is true only when the audio reader is selected, and otherwise null rather
            // than false.
            val preRead = if (isAudioReaderSelected()) {
                true
            } else null

            val cardsSearchRequest = CardsSearchRequest(
                query.toString(),
                kid?.age,
                countryCode,
                selectedLanguage.id,
                disabledBookIds,
                disabledCategoriesIds,
                preRead,
                desiredWidth,
                desiredHeight
            )

            val apiResponse = cardsRepository.searchCards(cardsSearchRequest)

            // Refresh the backpack from the cache before marking the found cards
            val cardArrayList = booksCache.getBooks()
            // The backpack list is replaced, not merged, so earlier entries are gone before the
            // found cards are synced against it.
            backpackCardsList.clear()
            backpackCardsList.addAll(cardArrayList)

            // The sync also runs on the body of a failed call, and it is skipped when there is no
            // body or no subcards.
            apiResponse.body?.subcards?.let { cardsList ->
                syncBooksWithBackpackBooks(cardsList.toTypedArray(), preRead)
            }

            if (apiResponse.success) {
                searchResultsMutable.postValue(
                    Resource.success(
                        apiResponse.body,
                        apiResponse.code
                    )
                )
            } else {
                // The error keeps any body and the status code alongside the message.
                searchResultsMutable.postValue(
                    Resource.error(
                        apiResponse.errorMessage,
                        apiResponse.body,
                        apiResponse.code
                    )
                )
            }
        }
    }

    /**
     * Only stores the card in the cache's folderToShow and updates no LiveData.
     */
    fun saveFolder(card: Card) {
        booksCache.folderToShow = card
    }
}
