/*
 * Checks the app version with the books API and refreshes the signed-in user after a billing call,
 * running both on the injected coroutine scope. Each flow posts a loading state and then a success
 * state to a single-delivery LiveData that screens observe. Calls to IUserViewModel members go to
 * the injected userViewModel. The refreshed user is cached in currentUser before it is published.
 */
package app.di.menu

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.data.User
import net.lorsator.books.app.books_m_vm.data.models.responses.CheckVersionResponse
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository
import app.books.api.BooksApi
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse

class OnboardingViewModel(application: Application, private val userViewModel: IUserViewModel, private val purchaseRepository: BillingRepository, private val userRepository: UserRepository, private val booksApi: BooksApi, private val coroutineScope: CoroutineScope) : ViewModel(), IUserViewModel by userViewModel {


	/**
	 * Cached user, null until setCurrentUser is called or syncUserInfo completes.
	 */
	private var currentUser: User? = null

	// The app's version code, from its manifest
	private val appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionCode

	/**
	 * Mutable event kept private and exposed read-only as userData, so only this class posts user
	 * states.
	 */
	private val userEvent = SingleLiveEvent<Resource<User>>()
	val userData: LiveData<Resource<User>> = userEvent

	private val versionEvent = SingleLiveEvent<Resource<CheckVersionResponse>>()
	val versionData: LiveData<Resource<CheckVersionResponse>> = versionEvent


	/**
	 * Posts loading, calls the version endpoint with the module name and the version code, then
	 * posts success with the response body; postValue makes this safe to run off the main thread.
	 */
	fun checkVersion(module: String) {
		coroutineScope.launch {
			versionEvent.postValue(Resource.loading())
			// The app's version code is sent as a string
			val result = ApiResponse(BooksApi.DefaultImpls.checkVersion(booksApi, null, null, module, appVersion.toString(), 3, null))
			versionEvent.postValue(Resource.success(result.body))
		}
	}

	fun getCurrentUser(): User? = currentUser

	fun setCurrentUser(currentUser: User?) {
		this.currentUser = currentUser
	}

	/**
	 * The billing callback runs outside the launched coroutine, so it opens a new coroutine in the
	 * same scope for the suspending refresh.
	 */
	fun syncUserInfo() {
		coroutineScope.launch {
			userEvent.postValue(Resource.loading())
			// Once the purchase check completes, reload the user and publish it
			purchaseRepository.purchaseItem(0, true) {accepted, errorCode ->
				coroutineScope.launch {
                    userRepository.getCurrentUser()
                    // The cache is set before posting, so an observer that calls getCurrentUser on
                    // success sees the new user.
                    setCurrentUser(getUser())
                    userEvent.postValue(Resource.success(getCurrentUser()))
				}
			}

		}
	}

}
