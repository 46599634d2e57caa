/*
 * Implements CardsRepository over the remote API, the local books cache, WorkManager and the
 * ExoPlayer DownloadManager. The network calls are thin wrappers that put the API result into an
 * ApiResponse. Books are downloaded in the background by enqueuing BookDownloadWorker with the
 * book id as both input and tag. Games are downloaded synchronously on the caller's thread through
 * Glide. Deleting a card drops the cache entry, cancels work tagged with its id and removes audio
 * downloads keyed by URL.
 */
package net.lorsator.books.app.books_m_vm.data.repositories

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.books.api.BooksApi
import app.data.cache.BooksCache
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.CoroutineScope
import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsSearchRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.RandomCardRequest
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.RandomCardResponse
import timber.log.Timber

class BookRepositoryImpl (
    private val booksApi: BooksApi,
    appContext: Context,
    private val workManager: WorkManager,
    private val downloadManager: DownloadManager,
    private val booksCache: BooksCache,
    private val glide: RequestManager,
    private val coroutineScope: CoroutineScope
): CardsRepository {


    override fun deleteCard(book: Card) {
        booksCache.removeBook(book)
        if (book.id.isNullOrEmpty().not()){
            // The book id is one of the worker's tags, so this cancels any queued or running
            // download job for this book.
            workManager.cancelAllWorkByTag(book.id!!)
        }

        val pages = book.pages ?: emptyList()

        val audioResources = arrayListOf<String>()
        // Download ids are the audio URLs, matching how BookDownloadWorker builds its requests.
        // Unlike the worker, this list takes every audio URL as it is, without skipping empty
        // ones.
        audioResources.add(book.fullAudioUrl)
        audioResources.add(book.thematicAudioUrl)

        for (page in pages){
            audioResources.add(page.audioUrl)
        }

        for (audio in audioResources){
            downloadManager.removeDownload(audio)
        }

    }

    override suspend fun findCards(languageId: String, countryCode: String, categoryId: String, age: Int?, audioMode: Boolean, pageWidth: Int, pageHeight: Int): ApiResponse<CardsSearchResponse> {
        return ApiResponse(booksApi.getCategoryCards(languageId, countryCode, categoryId, age, audioMode, pageWidth, pageHeight))
    }

    override suspend fun fetchRandomCard(request: RandomCardRequest): ApiResponse<RandomCardResponse> {
        return ApiResponse(booksApi.getRandomSubcard(request))
    }

    override suspend fun fetchCards(request: CardsRequest): ApiResponse<CardsResponse> {
        return ApiResponse(booksApi.createCards(request))
    }

    /**
     * Blocks on Glide futures, which Glide does not allow on the main thread, so callers must
     * invoke this from a background thread.
     */
    override fun downloadGameToBackpack(game: Card) {
        if (game.id.isNullOrEmpty()){
            return
        }

        // downloading files
        val image = glide.load(game.coverImageUrl).override(10000).submit()
        try {
            image.get()
        } catch (e: Exception) {
            Timber.d(e.localizedMessage)
            // On failure the state is reset on the in-memory card only; nothing is saved to the
            // cache on this path.
            game.backpackState = BackPackStateKt.NOT_DOWNLOADED
            game.backpackDownloadProgress = 0
            return
        }

        // Only games whose type is puzzle, compared case-insensitively, need a second image. A
        // null gameType skips this step.
        when(game.gameType?.lowercase()){
            "puzzle"->{
                val image = glide.load(game.gameImageUrl).override(10000).submit()
                try {
                    image.get()
                    // After the image loads, cacheImage asks Glide for it as a file and stores
                    // that local path on the card.
                    game.cachedGameImagePath = cacheImage(game.gameImageUrl)
                } catch (e: Exception) {
                    Timber.d(e.localizedMessage)
                    game.backpackState = BackPackStateKt.NOT_DOWNLOADED
                    game.backpackDownloadProgress = 0
                    return
                }
            }
        }

        // Only a fully successful run saves the game, with progress set straight to 100.
        game.backpackState = BackPackStateKt.DOWNLOADED
        game.backpackDownloadProgress = 100

        booksCache.saveBook(game)
    }


    /**
     * Returns as soon as the work is enqueued. The worker writes progress and the final state to
     * the cache.
     */
    override fun downloadBookToBackpack(book: Card) {
        val bookId = book.id

        if (bookId.isNullOrEmpty()){
            return
        }

        // The cellular-data setting decides the network: any connection when it is allowed,
        // otherwise only unmetered networks.
        val networkType = if (booksCache.isUseCellularData()){
            NetworkType.CONNECTED
        } else{
            NetworkType.UNMETERED
        }

        var constraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .setRequiresStorageNotLow(true)
            .build()

        val builder = OneTimeWorkRequestBuilder<BookDownloadWorker>()

        // KEY_BOOK_ID must match the key BookDownloadWorker reads from its input data.
        val data = Data.Builder()
            .putString("KEY_BOOK_ID", bookId)
            .build()

        val request = builder
            .setConstraints(constraints)
            .setInputData(data)
            .addTag("TAG_BOOK")
            .addTag(bookId)
            .build()

        workManager.enqueue(request)
    }

    override suspend fun searchCards(request: CardsSearchRequest): ApiResponse<CardsSearchResponse> {
        return ApiResponse(booksApi.searchCards(request))
    }


    override fun updateCard(book: Card) {
        booksCache.removeBook(book)
    }

    /**
     * Blocks until Glide returns a file for the URL and returns its path. Exceptions from get
     * propagate to the caller, and downloadGameToBackpack catches them.
     */
    private fun cacheImage(url: String): String {
        val fileTarget = glide.asFile()
            .load(url)
            .submit()

        val file = fileTarget.get()

        return file.path
    }
}
