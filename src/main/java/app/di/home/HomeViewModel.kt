/*
 * Combines three delegated view models with network monitoring and shake-triggered random-book
 * fetching. Construction checks connectivity once, registers a callback that rechecks it on
 * changes, and attaches a shake listener that calls getRandomBook. Connectivity flows into the
 * connected LiveData through postValue. getRandomBook launches at most one fetch at a time on the
 * injected scope and posts the outcome to cardResultLive. onCleared unregisters the network
 * callback.
 */
package app.di.home

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.cache.BooksCache
import app.sensor.ShakeDetector
import app.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Category
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.requests.RandomCardRequest
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ICardsViewModel
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IShakeViewModel
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository
import timber.log.Timber

class HomeViewModel(
    private val cardsViewModel: ICardsViewModel,
    private val userViewModel: IUserViewModel,
    private val shakeViewModel: IShakeViewModel,
    private val cardsRepository: CardsRepository,
    private val booksCache: BooksCache,
    private val connectivityManager: ConnectivityManager,
    private val coroutineScope: CoroutineScope

):  ViewModel(),
    ICardsViewModel by cardsViewModel,
    IUserViewModel by userViewModel,
    IShakeViewModel by shakeViewModel {
    var backpackShown: Boolean = false
// Private mutable live data source for connection state
private val _connected = MutableLiveData<Boolean>()

    // Publicly exposed LiveData, immutable by the UI
    val connected: LiveData<Boolean> = _connected
    private val cardResult = SingleLiveEvent<Resource<Card>>()
    val cardResultLive: LiveData<Resource<Card>> = cardResult
    private var randomBookPending = false
    /**
     * Assigned inside observeNetwork during init, so it is set before onCleared needs it for
     * unregistering.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Network observation is set up before the shake listener.
     */
    init {
        observeNetwork()
        shakeDetector.addListener(object: ShakeDetector.ShakeListener {
            override fun onShake() {
                Timber.d("onShake")

                getRandomBook()
            }
        })

    }


    /**
     * Sets up the initial network state check and begins listening for future changes.
     */
    private fun observeNetwork() {
        // Check connection state immediately on startup
        checkNetworkConnection()

        // Start listening for network changes
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Called when network becomes reachable
            override fun onAvailable(network: Network) {
                Timber.d("connection onAvailable")
                // connected.value may still be null here, because postValue applies
                // asynchronously; a null value counts as not connected, so it triggers a recheck.
                if(connected.value != true){
                    checkNetworkConnection()
                }

            }

            // Called when network is lost
            override fun onLost(network: Network) {
                Timber.d("connection onLost")

                // Rechecks only when the stored state is not already false; null also triggers a
                // recheck.
                if(connected.value != false){
                    checkNetworkConnection()
                }

            }
        }

        // Register the callback for network changes
        val builder = NetworkRequest.Builder()
        // The callback stays registered until onCleared unregisters it.
        connectivityManager.registerNetworkCallback(
            builder.build(),
            networkCallback
        )
    }

    // --- Public API Functions ---

    /**
     * Checks the current network status and updates the LiveData.
     */
    fun checkNetworkConnection() {

        Timber.d("checkNetworkConnection isConnected: ${NetworkUtils.isNetworkAvailable(connectivityManager)}")

        // postValue rather than setValue, so this can run from the ConnectivityManager callback
        // thread.
        _connected.postValue(NetworkUtils.isNetworkAvailable(connectivityManager))
    }

    /**
     * Synchronously checks the network and returns the status.
     */
    fun isNetworkConnected(): Boolean {
        // Reads the state directly and leaves the connected LiveData unchanged.
        val isConnected = NetworkUtils.isNetworkAvailable(connectivityManager)
        Timber.d("checkNetworkConnectionAsync isConnected: ${isConnected}")
        return isConnected
    }

    /**
     * Forwards to userViewModel, the same target the interface delegation uses.
     */
    override fun logout() {
      userViewModel.logout()
    }

    fun getRandomBook(){

            // Drops shakes that arrive while a fetch is still running.
            if(randomBookPending){
                return
            }

            val kid = this.selectedKid
            val kidDisabledCategories: String? = kid?.disabledCategoriesIdsAsString
            if (kidDisabledCategories != null) {
                // Case-insensitive substring checks on the joined id string: if both NIGHT_STORIES
                // and LEARNING are disabled, it returns without a request and posts no result.
                if (kidDisabledCategories.contains(Category.NIGHT_STORIES.id, true) && kidDisabledCategories.contains(Category.LEARNING.id, true)) {
                    return
                }
            }

            // Set before launching, so a second call made before the coroutine finishes hits the
            // guard above.
            randomBookPending = true

        coroutineScope.launch {
            val kidAge = kid?.age
            val screenWidth = booksCache.getDesiredImageWidth()
            val screenHeight = booksCache.getDesiredImageHeight()

            val kidDisabledBooksIds = kid?.disabledBookIdsAsString
            // Age and disabled book ids are null when no kid is selected, and the image size comes
            // from the cache.
            var randomCardRq = RandomCardRequest(countryCode, selectedLanguage.id, kidAge,kidDisabledBooksIds, true, screenWidth, screenHeight);

            val res  = cardsRepository.fetchRandomCard(randomCardRq)
            // There are three outcomes: success with a subcard posts success, success without a
            // subcard posts an error, and failure posts the repository's error message.
            if(res.getSuccess()){
                val responseBody = res.body

                val book: Card? = responseBody?.subcard
                if (book != null) {
                    cardResult.postValue(Resource.success(book))
                } else {
                    cardResult.postValue(Resource.error("No Card Matches Filters"))

                }
            }else{
                cardResult.postValue(Resource.error(res.errorMessage))
            }
            // Cleared only after the result is posted, so a new fetch can start only once
            // observers have a result.
            randomBookPending = false

        }

    }


    fun cacheCard(folder: Card) {
      // The card is stored in the cache as the folder to show.
      booksCache.setFolderToShow(folder)
    }

    override fun onCleared() {
        super.onCleared()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }


}
