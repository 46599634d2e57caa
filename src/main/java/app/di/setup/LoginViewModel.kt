/*
 * Drives sign-in and subscription checks for a login screen, reporting each stage through
 * resultEvent as a Resource<Boolean> that moves from loading to success or error. Sign-in goes
 * through the user repository, and once a token arrives syncUserInfo queries billing and then
 * fetches the current user. If premium is inactive during sign-in it starts purchaseSubscription,
 * whose billing callback re-runs syncUserInfo with isSignFlow false or logs out through the
 * delegated IUserViewModel. Asynchronous work is launched on the injected coroutine scope.
 */
package app.di.setup

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.lorsator.books.app.R
import app.data.cache.BooksCache
import app.util.showError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository

class LoginViewModel(
    private val app: Application,
    private val userViewModel: IUserViewModel,
    private val purchasesRepository: BillingRepository,
    private val userRepository: UserRepository,
    private val booksCache: BooksCache,
    private val coroutineScope: CoroutineScope
) : ViewModel(), IUserViewModel by userViewModel {
    private val resultEvent = SingleLiveEvent<Resource<Boolean>>()
    /**
     * Set before a purchase starts and cleared only inside the billing callback, so a second call
     * while a purchase is pending returns without posting anything.
     */
    private var loginInProgress = false
    /**
     * Exposed as read-only LiveData so observers cannot post into resultEvent.
     */
    val result: LiveData<Resource<Boolean>> = resultEvent

    /**
     * Null when no user is cached, which is distinct from false.
     */
    val isUserPremiumExpired: Boolean?
        get() = booksCache.getUser()?.isPremiumExpired()

    suspend fun purchaseSubscription(activity: Activity) {
        if (loginInProgress) return
        loginInProgress = true
        resultEvent.postValue(Resource.loading())
        purchasesRepository.purchase(activity) { success, billingResponseCode ->
            loginInProgress = false
            resultEvent.postValue(Resource.error(null))
            coroutineScope.launch {
                if (success) {
                    syncUserInfo(activity, false)
                } else {
                    logout()
                }
            }
        }
    }

    fun startLoginFlow(activity: Activity, email: String, password: String) {
        coroutineScope.launch {
            resultEvent.postValue(Resource.loading())
            val response = userRepository.signIn(email, password)
            // A null body and an empty token both count as a failed sign-in.
            if (response.body?.token.isNullOrEmpty()) {
                showError(this@LoginViewModel, response, resultEvent, app)
            } else {
                syncUserInfo(activity)
            }
        }
    }

    /**
     * With isSignFlow true, a non-premium user is sent into purchaseSubscription; the purchase
     * callback passes false, so a still-inactive subscription posts an error instead of starting
     * another purchase.
     */
    private fun syncUserInfo(activity: Activity, isSignFlow: Boolean = true) {
        resultEvent.postValue(Resource.loading())
        coroutineScope.launch {
            purchasesRepository.purchaseItem(0, true) { success, responseCode ->
                coroutineScope.launch {
                    // Code 5: the purchase belongs to another account, so sign out and report it
                    if (responseCode == 5) {
                        userRepository.logout()
                        resultEvent.postValue(
                            Resource.error(
                                app.getString(R.string.error_attached_to_another_user)
                            )
                        )
                    } else {
                        // Any other response code falls through to refreshing the user from the
                        // server.
                        val response = userRepository.getCurrentUser()
                        val user = response.body?.user
                        if (user != null) {
                            if (user.isPremiumActive()) {
                                resultEvent.postValue(Resource.success(true))
                            } else {
                                if (isSignFlow) {
                                    purchaseSubscription(activity)
                                } else {
                                    resultEvent.postValue(Resource.error("Not Implemented Message"))
                                }
                            }
                        } else {
                            // Uses the generic API error string when the response carries no
                            // message.
                            resultEvent.postValue(
                                Resource.error(response.errorMessage ?: app.getString(
                                    R.string.api_default_error
                                ))
                            )
                        }
                    }
                }
            }
        }
    }
}
