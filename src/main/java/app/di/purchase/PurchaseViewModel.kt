/*
 * Runs the subscription purchase for a screen and reports the outcome through resultLiveData:
 * first loading, then one success or error that carries a result code from the repository. Results
 * go through postValue, which LiveData accepts from any thread.
 */
package app.di.purchase

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository

class PurchaseViewModel(
    private val purchaseRepository: BillingRepository,
    private val userViewModel: IUserViewModel,
    private val coroutineScope: CoroutineScope
) : ViewModel() {
    private val result = MutableLiveData<Resource<Boolean>>()
    val resultLiveData: LiveData<Resource<Boolean>> = result

    fun getPurchase(): LorsatorPurchase? = purchaseRepository.getPurchase()

    /**
     * Buys the subscription in the store, then links it to the user: the result carries the
     * repository's code. A guest's purchase stays on the device until an account is made.
     */
    fun purchase(activity: Activity) {
        result.postValue(Resource.loading())
        coroutineScope.launch {
            purchaseRepository.purchase(activity) { success, code ->
                if (success && !userViewModel.isUserLogged) {
                    result.postValue(Resource.success(true, code))
                } else if (success) {
                    coroutineScope.launch {
                        // For a logged-in user, a second repository call, purchaseItem with item 0
                        // and forceRefresh true, decides the outcome, and its code replaces the
                        // store's.
                        purchaseRepository.purchaseItem(0, true) { linked, linkCode ->
                            result.postValue(if (linked) Resource.success(true, linkCode) else Resource.error(null, null, linkCode))
                        }
                    }
                } else {
                    result.postValue(Resource.error(null, null, code))
                }
            }
        }
    }
}
