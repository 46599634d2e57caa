/*
 * Runs a sign-up or sign-in flow that ties an account to a billing purchase, and reports each
 * state as a Resource<Boolean> through a single-delivery LiveData. startRegisterFlow stores the
 * credentials and checks whether the email exists. It then goes to login, register or
 * purchaseSubscription. Once a token is obtained, syncUserInfo re-runs the purchase step, loads
 * the current user, and posts success only for an active premium user. purchaseSubscription's
 * callback loops back into register or syncUserInfo, using registerEnabled and the stored
 * credentials. Members of IUserViewModel are delegated to the injected instance.
 */
package app.features.register

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.lorsator.books.app.R
import app.util.showError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.models.data.Language
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.data.User
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository

class RegisterViewModel(
    private val application: Application,
    private val userViewModel: IUserViewModel,
    private val purchasesRepository: BillingRepository,
    private val userRepository: UserRepository,
    private val coroutineScope: CoroutineScope
) : ViewModel(),
    IUserViewModel by userViewModel {
    /**
     * Lets only one billing purchase be pending at a time; it is cleared in the purchase callback.
     */
    private var registrationInProgress = false
    /**
     * Each posted state is delivered once to observers; outside code sees it read-only through
     * result.
     */
    private val _result = SingleLiveEvent<Resource<Boolean>>()
    val result: LiveData<Resource<Boolean>> = _result

    /**
     * Starts true and becomes false once the email is known to exist or registration returned a
     * token. After that, a successful purchase syncs the user instead of registering again.
     */
    private var registerEnabled = true
    /**
     * Kept by startRegisterFlow so that register can be called later from the purchase callback,
     * which has no credentials of its own.
     */
    private var firstName = ""
    private var email = ""
    private var password = ""

    fun getPurchase() = purchasesRepository.getPurchase()
    fun isPurchaseReady() = purchasesRepository.isPurchased()

    /**
     * allowPurchase is false only when called after a completed purchase. A user who is still not
     * premium then gets an error instead of another purchase.
     */
    private fun syncUserInfo(activity: Activity, allowPurchase: Boolean = true) {
        _result.postValue(Resource.loading())

        coroutineScope.launch {
            // The callback starts a new coroutine because the repository calls it needs are
            // suspend functions.
            purchasesRepository.purchaseItem(0, true) { _, responseCode ->
                coroutineScope.launch {
                    // Code 5: the purchase is attached to another user
                    if (responseCode == 5) {
                        userRepository.logout()
                        _result.postValue(
                            Resource.error(application.getString(R.string.error_purchase_attached_to_another_user))
                        )
                        return@launch
                    }
                    val getUserResponse = userRepository.getCurrentUser()
                    val user = getUserResponse.body?.user
                    if (user != null) {
                        // An active premium user ends the flow with success(true).
                        if (user.isPremiumActive()) {
                            _result.postValue(Resource.success(true))
                        } else {
                            if (allowPurchase) {
                                purchaseSubscription(activity)
                            } else {
                                _result.postValue(Resource.error("Not Implemented Message"))
                            }
                        }
                    } else {
                        // Falls back to the default API error text when the repository gives no
                        // message.
                        _result.postValue(
                            Resource.error(
                                getUserResponse.errorMessage
                                    ?: application.getString(R.string.api_default_error)
                            )
                        )
                    }
                }
            }
        }
    }

    internal suspend fun login(
        activity: Activity,
        email: String,
        password: String
    ) {
        _result.postValue(Resource.loading())
        val signInResponse = userRepository.signIn(email, password)
        val token = signInResponse.body?.token

        // A null token and an empty token both count as failure; showError posts the error state.
        if (token.isNullOrEmpty()) {
            showError(this, signInResponse, _result, application)
        } else {
            syncUserInfo(activity)
        }
    }

    internal suspend fun purchaseSubscription(activity: Activity) {
        // A second call while a purchase is pending returns at once and posts nothing.
        if (registrationInProgress) return
        registrationInProgress = true
        _result.postValue(Resource.loading())
        purchasesRepository.purchase(activity) { success, billingResponseCode ->
            registrationInProgress = false
            // Posts an error with a null message before the chosen next step posts its own state.
            _result.postValue(Resource.error(null))
            coroutineScope.launch {
                if (success) {
                    if (registerEnabled) {
                        register(activity, firstName, email, password)
                    } else {
                        syncUserInfo(activity, false)
                    }
                } else {
                    // logout is not defined in this class, so it resolves to the delegated
                    // IUserViewModel member.
                    logout()
                }
            }

        }
    }

    internal suspend fun register(
        activity: Activity,
        firstName: String,
        email: String,
        password: String
    ) {
        _result.postValue(Resource.loading())
        val registerResponse = userRepository.register(firstName, email, password)
        val token = registerResponse.body?.token

        if (token.isNullOrEmpty()) {
            showError(this, registerResponse, _result, application)
        } else {
            syncUserInfo(activity)
            // syncUserInfo only launches a coroutine and returns, so this flag is set right after
            // it is called.
            registerEnabled = false
        }
    }

    fun startRegisterFlow(
        activity: Activity,
        firstName: String,
        email: String,
        password: String
    ) {
        this.firstName = firstName
        this.email = email
        this.password = password
        coroutineScope.launch {
            _result.postValue(Resource.loading())
            // exist == true goes to login. exist == false with a purchase goes to register, and
            // without a purchase to purchaseSubscription. A null value posts an error.
            val userExistsResponse = userRepository.checkUserExists(email)

            val exist = userExistsResponse.body?.exist
            if (exist != null) {
                if (exist) {
                    registerEnabled = false
                    login(activity, email, password)
                    return@launch
                }
                if (purchasesRepository.isPurchased()) {
                    register(activity, firstName, email, password)
                } else {
                    purchaseSubscription(activity)
                }
                return@launch
            } else {
                _result.postValue(
                    Resource.error(
                        userExistsResponse.errorMessage
                            ?: application.getString(R.string.api_default_error)
                    )
                )
                return@launch
            }
        }
    }
}
