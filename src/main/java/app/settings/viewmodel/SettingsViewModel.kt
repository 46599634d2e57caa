/*
 * Exposes the app's settings to the UI and starts the account-view flow. Quiz and page-swiping
 * settings read and write straight through to BooksCache, while the pending flag lives only in
 * this object. viewAccount posts a loading state, fetches a redirect key on the injected scope,
 * then posts either the key or an error message to one event stream.
 */
package app.settings.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel

import net.lorsator.books.app.R
import app.data.cache.BooksCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository

/**
 * All IUserViewModel members are delegated to userViewModel.
 */
class SettingsViewModel(
    private val app: Application,
    private val userViewModel: IUserViewModel,
    private val booksCache: BooksCache,
    private val userRepository: UserRepository,
    private val coroutineScope: CoroutineScope
) : ViewModel(), IUserViewModel by userViewModel {

    /**
     * Held in memory only, so unlike the cache-backed settings it resets with a new instance.
     */
    private var areNonCachedBooksShown: Boolean = false
    private val viewAccountEvent: SingleLiveEvent<Resource<String>> = SingleLiveEvent()
    /**
     * Same instance as viewAccountEvent, so observers of either one receive loading, error and
     * success states.
     */
    val redirectKeyEvent: SingleLiveEvent<Resource<String>> = viewAccountEvent

    fun isBookQuizDisabled(): Boolean {
        return booksCache.isDisableBookQuiz
    }

    fun isPending(): Boolean {
        return areNonCachedBooksShown
    }

    fun getAgeForPageSwiping(): Int {
        return booksCache.ageForPageSwiping
    }

    fun setBookQuizDisabled(disabled: Boolean) {
        booksCache.isDisableBookQuiz = disabled
    }

    fun setAgeForPageSwiping(age: Int) {
        booksCache.ageForPageSwiping = age
    }

    fun setPending(value: Boolean) {
        areNonCachedBooksShown = value
    }

    fun viewAccount() {
        viewAccountEvent.postValue(Resource.loading())
        // The work runs on the injected scope rather than one owned by this ViewModel.
        coroutineScope.launch {
            val apiResponse = userRepository.getRedirectKey()
            val redirectKey = apiResponse.body?.redirectKey
            // An empty key counts as a failure. If the body is null, the code is null too, so the
            // else branch posts the default string resource.
            if (redirectKey.isNullOrEmpty()) {
                // Known codes get a fixed message; any other the server's message or the default
                when (apiResponse.body?.code) {
                    4 -> {
                        viewAccountEvent.postValue(Resource.error("User not found"))
                    }
                    1 -> {
                        viewAccountEvent.postValue(Resource.error("Problem redirecting user"))
                    }
                    else -> {
                        val errorMessage =
                            apiResponse.body?.errorMessage ?: app.getString(R.string.api_default_error)
                        viewAccountEvent.postValue(Resource.error(errorMessage))
                    }
                }
            } else {
                redirectKeyEvent.postValue(Resource.success(apiResponse.body?.redirectKey))
            }
        }
    }
}
