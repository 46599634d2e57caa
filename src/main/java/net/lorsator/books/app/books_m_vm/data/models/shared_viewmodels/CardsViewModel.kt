/*
 * Keeps the card feed and the backpack in memory and publishes them to observers through LiveData
 * events. fetchCards loads cards from the repository page by page, stops going to the network once
 * a page comes back empty, and copies backpack state from the cached backpack books onto each new
 * card's subcards. The download and delete calls update matching subcards and post progress lists.
 * A WorkManager observer started in init maps the state of each work tagged TAG_BOOK onto those
 * same subcards. The cards list, backpackCards and the loading flags are shared by all these
 * paths, and backpackCards should be filled first because syncing reads it.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.cache.BooksCache
import app.util.BookIdUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt
import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsRequest
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository
import timber.log.Timber

/**
 * Shared ViewModel for cards.
 * Handles loading cards, backpack operations, and card download management.
 */
class CardsViewModel(
    private val cardsRepository: CardsRepository,
    private val userViewModel: IUserViewModel,
    private val workManager: WorkManager,
    private val booksCache: BooksCache,
    private val coroutineScope: CoroutineScope,
) : ICardsViewModel, IUserViewModel by userViewModel {

    /**
     * Set by fetchCards before it launches and cleared when the fetch ends or is served from
     * memory; while it is true, any further fetchCards call returns at once.
     */
    private var loadingCards: Boolean = false
    /**
     * When true, fetchCards sends internal-audio-only as true, otherwise as null, and the same
     * value is written onto synced subcards.
     */
    private var audioReaderSelected: Boolean = false
    override fun isLoadingCards() = loadingCards
    override fun setLoadingCards(loadingCards: Boolean) { this.loadingCards = loadingCards }
    override fun isAudioReaderSelected() = audioReaderSelected
    override fun setAudioReaderSelected(audio: Boolean) { audioReaderSelected = audio }

    /**
     * Becomes true only when a fetched page holds no cards, and is reset by clearCards; while it
     * is true and cards is not empty, fetchCards answers from memory.
     */
    private var areCardsFullyLoaded = false

    /**
     * Receives a loading value before each network fetch, then success or error carrying the
     * response code.
     */
    private val _cardsLiveData = SingleLiveEvent<Resource<CardsResponse>>()
    override fun getCardsLiveData(): LiveData<Resource<CardsResponse>> = _cardsLiveData

    private val _backpackCardsLiveData = SingleLiveEvent<Resource<ArrayList<Card>>>()
    override fun getBackpackCardsLiveData(): LiveData<Resource<ArrayList<Card>>> = _backpackCardsLiveData

    /**
     * Holds one entry per work info from the observer, or a single entry from a download or delete
     * call.
     */
    private val _backpackProgressLiveData = SingleLiveEvent<List<BackPackProgress?>>()
    override fun getBackpackProgressLiveData(): LiveData<List<BackPackProgress?>> =
        _backpackProgressLiveData

    private val _backpackFullLiveData = SingleLiveEvent<Boolean>()
    override fun getBackpackFullLiveData(): LiveData<Boolean> = _backpackFullLiveData

    /**
     * Pages are appended in fetch order with no de-duplication and are removed only by clearCards;
     * getCards returns this same list object.
     */
    private val cards = mutableListOf<Card>()
    private val backpackCards = mutableListOf<Card>()
    override fun getCards(): List<Card> = cards
    override fun getBackpackCardsList(): MutableList<Card> = backpackCards

    init {
        // Finished work records are pruned before observing starts, and the observer registered
        // below has no lifecycle owner and is never removed in this class.
        workManager.pruneWork()
        workManager.getWorkInfosByTagLiveData("TAG_BOOK").observeForever { workInfos ->
            handleWorkInfoData(workInfos)
            if (workInfos.all { it.state.isFinished }) workManager.pruneWork() // a running work's end is yet to be seen
        }
    }

    /**
     * For example, if two cards both hold a subcard with the id of a RUNNING work, both subcards
     * become DOWNLOADING, and the list gets one progress entry for that work. ENQUEUED, BLOCKED,
     * FAILED and CANCELLED all map to NOT_DOWNLOADED.
     */
    private fun handleWorkInfoData(workInfos: List<WorkInfo>) {
        val backpackProgressList = mutableListOf<BackPackProgress?>()
        for (workInfo in workInfos) {
            Timber.d("workInfo: $workInfo")

            val bookId = BookIdUtils.getBookId(workInfo)

            val booksWithSameId = mutableListOf<Card>()

            for (c in cards) {
                c.subcards?.let { subcards ->
                    val matchingBooks = subcards.filter { it.id == bookId }.toTypedArray()
                    booksWithSameId.addAll(matchingBooks)
                }
            }

            val backpackState = when (workInfo.state) {
                WorkInfo.State.RUNNING -> BackPackStateKt.DOWNLOADING
                WorkInfo.State.SUCCEEDED -> BackPackStateKt.DOWNLOADED
                else -> BackPackStateKt.NOT_DOWNLOADED
            }

            for (book in booksWithSameId) {
                book.backpackState = backpackState
            }

            backpackProgressList.add(BackPackProgress(workInfo))
        }
        // An empty work list posts nothing, so observers keep the last progress they received.
        if (backpackProgressList.isNotEmpty()) {
            _backpackProgressLiveData.postValue(backpackProgressList)
        }
    }

    override fun clearBackpackCards() {
        Timber.d("clearBackpackCards")
        backpackCards.clear()
    }

    override fun clearCards() {
        Timber.d("clearCards")
        cards.clear()
        // Resetting the flag makes the next fetchCards go back to the network.
        areCardsFullyLoaded = false
    }

    /**
     * Runs on the caller's thread and skips only a null id; it resets every matching subcard and
     * posts a single NOT_DOWNLOADED entry with progress 0.
     */
    override fun deleteBookFromBackpack(book: Card) {
        book.id?.let { bookId ->
            cardsRepository.deleteCard(book)
            val booksWithSameId = mutableListOf<Card>()
            for (c in cards) {
                // filterTo appends into the shared list, so a book listed under several cards is
                // reset in each of them.
                c.subcards?.filterTo(booksWithSameId) { it.id == book.id }
            }
            for (bookWithSameId in booksWithSameId) {
                bookWithSameId.backpackState = BackPackStateKt.NOT_DOWNLOADED
            }
            val backpackProgressList = mutableListOf<BackPackProgress?>()
            backpackProgressList.add(BackPackProgress(bookId, BackPackStateKt.NOT_DOWNLOADED, 0))
            _backpackProgressLiveData.postValue(backpackProgressList)
        }
    }

    /**
     * Same flow as deleting a book, but run in a coroutine, through updateCard instead of
     * deleteCard, and it also skips an empty id.
     */
    override fun deleteGameFromBackpack(game: Card) {
        coroutineScope.launch {
            if (game.id.isNullOrEmpty()) return@launch
            val gameId = game.id!!
            cardsRepository.updateCard(game)
            val gamesWithSameId = mutableListOf<Card>()
            for (c in cards) {
                c.subcards?.filterTo(gamesWithSameId) { it.id == game.id }
            }
            for (gameWithSameId in gamesWithSameId) {
                gameWithSameId.backpackState = BackPackStateKt.NOT_DOWNLOADED
            }
            val backpackProgressList = mutableListOf<BackPackProgress?>()
            backpackProgressList.add(BackPackProgress(gameId, BackPackStateKt.NOT_DOWNLOADED, 0))
            _backpackProgressLiveData.postValue(backpackProgressList)
        }
    }

    override fun downloadBookToBackpack(book: Card) {
        book.id?.takeIf { it.isNotEmpty() }?.let { bookId ->
            val downloadedBooks = booksCache.getBooks()
            val selectedBackpackSize = booksCache.getSelectedBackpackSize()
            // For example, with a booksLimit of 10 and 10 cached items, it posts true and returns
            // without touching the book's state; the count comes from getBooks for both books and
            // games.
            if (downloadedBooks.size >= selectedBackpackSize.booksLimit) {
                _backpackFullLiveData.postValue(true)
                return
            }

            // The state is set before saveBook so that the cached copy is stored as DOWNLOADING.
            book.backpackState = BackPackStateKt.DOWNLOADING
            booksCache.saveBook(book)

            val backpackProgressList = mutableListOf<BackPackProgress?>()
            backpackProgressList.add(BackPackProgress(bookId, BackPackStateKt.DOWNLOADING, 0))
            _backpackProgressLiveData.postValue(backpackProgressList)

            cardsRepository.downloadBookToBackpack(book)
        }
    }

    /**
     * Nothing is saved to the cache or changed locally here. It posts DOWNLOADING with progress 0,
     * waits for the repository, and then posts whatever state and progress the game holds after
     * that call.
     */
    override fun downloadGameToBackpack(game: Card) {
        coroutineScope.launch {
            if (game.id.isNullOrEmpty()) return@launch

            val downloadedBooks = booksCache.getBooks()
            val selectedBackpackSize = booksCache.getSelectedBackpackSize()
            if (downloadedBooks.size >= selectedBackpackSize.booksLimit) {
                _backpackFullLiveData.postValue(true)
                return@launch
            }

            var backpackProgressList = mutableListOf<BackPackProgress?>()
            backpackProgressList.add(BackPackProgress(game.id!!, BackPackStateKt.DOWNLOADING, 0))
            _backpackProgressLiveData.postValue(backpackProgressList)
            cardsRepository.downloadGameToBackpack(game)
            backpackProgressList = mutableListOf()
            backpackProgressList.add(
                BackPackProgress(
                    game.id!!,
                    game.backpackState,
                    game.backpackDownloadProgress
                )
            )
            _backpackProgressLiveData.postValue(backpackProgressList)
        }
    }

    /**
     * With offset 0, the request asks for 15 cards starting at "0". Each page is appended until an
     * empty page sets areCardsFullyLoaded. After that, fetchCards(0) reposts the whole list with
     * code 200 without a network call.
     */
    override fun fetchCards(offset: Int) {
        Timber.d("fetchCards offset: $offset, isLoadingCards: $isLoadingCards")
        if (isLoadingCards) {
            return
        }
        isLoadingCards = true // taken before the launch: a second call at once must not fetch the same page again
        coroutineScope.launch {
            // The backpack is refreshed first so that the sync below compares against the current
            // cache.
            val downloadedBooks = booksCache.getBooks()
            backpackCards.clear()
            backpackCards.addAll(downloadedBooks)
            _backpackCardsLiveData.postValue(Resource.success(downloadedBooks))

            if (cards.isNotEmpty() && areCardsFullyLoaded) {
                isLoadingCards = false
                if (offset > 0) return@launch // no page past the last
                val cardsFromCache = CardsResponse(cards)
                _cardsLiveData.postValue(Resource.success(cardsFromCache, 200))
                return@launch
            }

            _cardsLiveData.postValue(Resource.loading())

            // selectedKid, countryCode and selectedLanguage come from the delegated
            // IUserViewModel; with no kid, age and the disabled id lists are sent as null.
            val kid = selectedKid

            val isInternalAudioOnly = if (isAudioReaderSelected) true else null

            val response = cardsRepository.fetchCards(
                CardsRequest(
                    offset.toString(),
                    15.toString(),
                    countryCode,
                    selectedLanguage.id,
                    kid?.age,
                    kid?.disabledBookIdsAsString,
                    kid?.disabledCategoriesIdsAsString,
                    isInternalAudioOnly,
                    booksCache.getDesiredImageWidth(),
                    booksCache.getDesiredImageHeight()
                )
            )

            (response.body)?.cards?.let {
                // Only an empty page marks the end; a short page, such as 7 of 15 cards, does not.
                areCardsFullyLoaded = it.isEmpty()

                for (c in it) {
                    c.subcards?.let { subcards ->
                        syncBooksWithBackpackBooks(
                            subcards = subcards,
                            isInternalAudioOnly = isInternalAudioOnly
                        )
                    }
                    // Each card is synced before it is added, so observers never see a new card
                    // without its backpack state.
                    cards.add(c)
                }
                Timber.d("cardsSize ${it.size}")
                Timber.d("areCardsFullyLoaded ${areCardsFullyLoaded}")
            }

            Timber.d(response.success.toString())

            // Cards in the body were already appended above whether or not the call succeeded;
            // only the posted Resource depends on success.
            if (response.success) {
                _cardsLiveData.postValue(Resource.success(response.body, response.code))
            } else {
                _cardsLiveData.postValue(
                    Resource.error(
                        response.errorMessage,
                        response.body,
                        response.code
                    )
                )
            }
            isLoadingCards = false
        }
    }

    override fun getBackpackCards() {
        coroutineScope.launch {
            val books = booksCache.getBooks()
            backpackCards.clear()
            backpackCards.addAll(books)
            _backpackCardsLiveData.postValue(Resource.success(books))
        }
    }

    /**
     * CardsResponse from the server won't include information like 'backpackState' and
     * 'backpackDownloadProgress', so these values are copied from the matching backpack cards,
     * otherwise an inaccurate information is displayed.
     *
     * @param subcards [Array]<[Card]> List of cards.
     * @param isInternalAudioOnly [Boolean] internal audio mode set on every matching card.
     */
    override fun syncBooksWithBackpackBooks(
        subcards: Array<Card>,
        isInternalAudioOnly: Boolean?
    ) {
        // With no matching backpack card, the subcard keeps all its values, internalAudioMode
        // included. With several matches, the last one in backpackCards wins.
        for (card in subcards) {
            val booksWithSameId = mutableListOf<Card>()
            for (c in backpackCards) {
                if (c.id == card.id) {
                    booksWithSameId.add(c)
                }
            }
            booksWithSameId.forEach { c ->
                card.backpackState = c.backpackState
                card.backpackDownloadProgress = c.backpackDownloadProgress
                card.internalAudioMode = isInternalAudioOnly
            }
        }
    }
}
