/*
 * Loads the cards of one category for the selected kid and lets the caller enable or disable those
 * books and the category for that kid. The caller sets categoryId, and category, before calling
 * fetchBooksForSelectedCategory. That method posts its outcome to searchResults and refreshes the
 * books list from the response's subcards. The enable and disable methods mutate the kid's
 * disabledBooksIds and disabledCategories in place, then persist the kid through BooksCache.
 */
package app.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.data.cache.BooksCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Category
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository

class ManageCategoryViewModel(
    private val userViewModel: IUserViewModel,
    private val cardsRepository: CardsRepository,
    private val booksCache: BooksCache,
    private val coroutineScope: CoroutineScope
) : ViewModel(), IUserViewModel by userViewModel {
    private var categoryId: String? = null
    private var category: Category? = null
    private val mutableSearchResults: MutableLiveData<Resource<CardsSearchResponse>> = MutableLiveData()
    private val searchResults: LiveData<Resource<CardsSearchResponse>> = mutableSearchResults
    /**
     * The kid is read once at construction, so a kid selected later is not seen by this instance.
     */
    private val kid: Kid? = userViewModel.getSelectedKid()
    private val books: MutableList<Card> = arrayListOf()

    fun fetchBooksForSelectedCategory() {
        // A null or empty id posts an error with code 123 without calling the repository and
        // leaves books untouched.
        if (categoryId.isNullOrEmpty()) {
            mutableSearchResults.postValue(
                Resource.error(
                    msg = "category id is null or empty",
                    data = null,
                    code = 123
                )
            )
            return
        }
        coroutineScope.launch {
            val response = cardsRepository.findCards(
                languageId = userViewModel.getSelectedLanguage().id,
                countryCode = userViewModel.getCountryCode(),
                categoryId = categoryId!!,
                age = kid?.age,
                audioMode = false,
                pageWidth = 60,
                pageHeight = 60
            )
            if (response.success) {
                (response.body as? CardsSearchResponse)?.subcards?.let {
                    books.clear()
                    books.addAll(it)
                }
                mutableSearchResults.postValue(
                    Resource.success(data = response.body, code = response.code)
                )
            } else {
                // On failure the list is emptied, so the enable and disable calls then act on no
                // books.
                books.clear()
                mutableSearchResults.postValue(
                    Resource.error(
                        msg = response.errorMessage,
                        data = response.body,
                        code = response.code
                    )
                )

            }
        }
    }

    fun getCategory(): Category? {
        return category
    }

    fun getCategoryId(): String? {
        return categoryId
    }

    fun getKid(): Kid? {
        return kid
    }

    /**
     * This returns the live list, not a copy.
     */
    fun getBooks(): MutableList<Card> {
        return books
    }

    fun getSearchResults(): LiveData<Resource<CardsSearchResponse>> {
        return searchResults
    }

    fun disableBook(bookId: String) {
        kid?.disabledBooksIds?.apply {
            add(bookId)
        }
        // The kid is saved whenever it exists, even if disabledBooksIds was null and nothing was
        // added.
        if (kid != null)
            booksCache.createOrUpdateKid(kid)
    }

    fun enableBook(bookId: String) {
        kid?.apply {
            // The match is by identity, so the category is removed only if the kid holds the very
            // instance passed to setCategory.
            disabledCategories?.removeAll { it === getCategory() }
        }
        kid?.disabledBooksIds?.apply {
            remove(bookId)
        }
        if (kid != null)
            booksCache.createOrUpdateKid(kid)
    }

    fun setBooksDisabled(isDisabled: Boolean) {
        // Cards without an id contribute an empty string to the id list.
        val cardIds = books.map { it.id ?: "" }
        if (isDisabled) {
            kid?.disabledBooksIds?.addAll(cardIds)
            // This throws if setCategory was not called with a non-null category.
            kid?.disabledCategories?.add(category!!)
        } else {
            kid?.disabledBooksIds?.removeAll(cardIds)
            // Rebuild the disabled categories without the current category
            val disabledCategories = kid?.disabledCategories?.asIterable()?.toMutableList()
            disabledCategories?.removeAll { it === category }
            kid?.disabledCategories?.clear()
            if (!disabledCategories.isNullOrEmpty())
                kid?.disabledCategories?.addAll(disabledCategories)
        }

        if (kid != null)
            booksCache.createOrUpdateKid(kid)
    }

    fun setCategory(category: Category?) {
        this.category = category
    }

    fun setCategoryId(categoryId: String?) {
        this.categoryId = categoryId
    }
}
