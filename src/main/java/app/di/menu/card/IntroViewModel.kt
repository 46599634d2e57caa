/*
 * Loads licence data for the user's country and selected language and publishes loading, success
 * or error states through LiveData. Country and language come from the delegated IUserViewModel.
 */
package app.di.menu.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository

class IntroViewModel(private val userViewModel: IUserViewModel, private val licensesRepository: LicensesRepository, private val coroutineScope: CoroutineScope) : ViewModel(), IUserViewModel by userViewModel {

	private val licensesEvent = MutableLiveData<Resource<LicensesResponse>>()
	val licensesData: LiveData<Resource<LicensesResponse>> = licensesEvent

	/**
	 * The result's success flag picks the branch: success posts body and code, otherwise the error
	 * message is posted along with body and code.
	 */
	fun fetchLicense() {
		coroutineScope.launch {
			licensesEvent.postValue(Resource.loading())
			val result = this@IntroViewModel.licensesRepository.fetchLicenses(getCountryCode(), getSelectedLanguage().id)
			if (result.success) {
				licensesEvent.postValue(Resource.success(result.body, result.code))
			} else {
				licensesEvent.postValue(Resource.error(result.errorMessage, result.body, result.code))
			}
		}
	}
}
