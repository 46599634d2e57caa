/*
 * Downloads everything a cached book needs for offline use as a WorkManager job: page images
 * through Glide first, then audio through the ExoPlayer DownloadManager. The nested factory builds
 * the worker with injected dependencies when WorkManager asks for it, and startWork runs the job
 * in a coroutine that completes a future by hand. Progress goes both to the cached book
 * (backpackState and backpackDownloadProgress) and to the worker's progress data under
 * KEY_PROGRESS and KEY_BOOK_ID. Images are fetched one after another, blocking the coroutine.
 * Audio is queued all at once and finishes in a DownloadManager listener, which completes the
 * future when every audio request has completed or when one fails.
 */
package net.lorsator.books.app.books_m_vm.data.repositories

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.cache.BooksCache
import app.work.factory.WorkerCreator
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import timber.log.Timber

/**
 * glide, booksCache and downloadManager are kept as properties because both the coroutine and the
 * anonymous download listener inside startWork reach them.
 */
class BookDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val glide: RequestManager,
    gson: Gson,
    val booksCache: BooksCache,
    val downloadManager: DownloadManager
) :
    ListenableWorker(appContext, workerParams) {

    /**
     * Each dependency is taken from its Provider at the moment create is called, not when the
     * factory itself is injected.
     */
    class BookDownloadWorkerFactory @Inject constructor(
        private val glide: Provider<RequestManager>,
        private val gson: Provider<Gson>,
        private val booksCache: Provider<BooksCache>,
        private val downloadManager: Provider<DownloadManager>
    ) : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return BookDownloadWorker(
                appContext,
                params,
                glide.get(),
                gson.get(),
                booksCache.get(),
                downloadManager.get(),
            )
        }
    }

    override fun startWork(): ListenableFuture<Result> {

        // The returned future finishes only when a completer.set call is reached, which for audio
        // happens in the listener long after this lambda returns. The coroutine runs on
        // Dispatchers.Default, so the blocking Glide calls below stay off the main thread.
        return CallbackToFutureAdapter.getFuture { completer ->
            GlobalScope.launch(Dispatchers.Default) {

                // reading input data like id
                val bookId = inputData.getString("KEY_BOOK_ID")

                if (bookId.isNullOrEmpty()) {
                    completer.set(Result.failure())
                }

                // A book missing from the local cache fails the job with no output data.
                val book = booksCache.getBookById(bookId)

                if (book == null) {
                    completer.set(Result.failure())
                    return@launch
                }

                // The cached copy is marked as downloading before any transfer starts.
                book.backpackState = BackPackStateKt.DOWNLOADING
                booksCache.saveBook(book)

                // downloading files over the internet
                val pages = book.pages ?: emptyList<Card.Page>()

                // download images if resources url is available
                val imageResources = hashSetOf<String>()
                // Hash sets drop duplicate URLs. A page that reuses the full-book audio is fetched
                // once and counted once in totalResources.
                val audioResources = hashSetOf<String>()

                val thematicAudio = book.thematicAudioUrl

                if (book.fullAudioUrl.isNotEmpty()) {
                    audioResources.add(book.fullAudioUrl)
                }

                if (thematicAudio.isNotEmpty()) {
                    audioResources.add(thematicAudio)
                }

                // Pages with an empty audio or image URL add nothing to either set.
                for (page in pages) {
                    if (page.audioUrl.isNotEmpty()){
                        audioResources.add(page.audioUrl)
                    }

                    if (page.pageUrl.isNotEmpty()){
                        imageResources.add(page.pageUrl)
                    }
                }

                var imageDownloadCount = 0
                var audioDownloadCount = 0

                // This is the denominator for both progress formulas. For example, 3 images and 2
                // audio files give 5. It is 0 only when both sets are empty, and then no division
                // runs, because the image loop is skipped and the empty-audio branch returns.
                val totalResources = imageResources.count() + audioResources.count()

                for (resource in imageResources) {
                    // override(10000) requests a 10000 by 10000 target. submit returns a future
                    // that get blocks on, so images load strictly one at a time.
                    val image = glide.load(resource).override(10000).submit()
                    try {
                        image.get()
                    } catch (e: Exception) {
                        Timber.d(e.localizedMessage)
                        // Any image failure removes the whole book from the cache and fails with
                        // the book id as output. No audio has been queued at this point.
                        booksCache.removeBook(book)
                        completer.set(Result.failure(workDataOf("KEY_BOOK_ID" to book.id)))
                        return@launch
                    }

                    // The +1 counts the image just fetched, since imageDownloadCount is only
                    // incremented at the end of the loop body, and audioDownloadCount is still 0
                    // here. With 3 images and 2 audio files this gives 20, 40 and 60.
                    val progress = ((imageDownloadCount + 1 + audioDownloadCount) / totalResources.toFloat()) * 100

                    book.backpackState = BackPackStateKt.DOWNLOADING
                    book.backpackDownloadProgress = progress.toInt()
                    booksCache.saveBook(book)

                    val data = workDataOf(
                        "KEY_PROGRESS" to progress.toInt(),
                        "KEY_BOOK_ID" to book.id
                    )

                    // The future returned by setProgressAsync is not awaited.
                    setProgressAsync(data)

                    Timber.d(image.isDone.toString())

                    imageDownloadCount++
                }

                // With the images done and no audio, the job succeeds here and never touches the
                // DownloadManager.
                if (audioResources.isEmpty()) { // nothing for the download manager to end
                    book.backpackState = BackPackStateKt.DOWNLOADED
                    booksCache.saveBook(book)
                    completer.set(Result.success(workDataOf("KEY_BOOK_ID" to book.id)))
                    return@launch
                }

                // The shared DownloadManager reports every download, including those of other
                // books. The listener therefore filters by request id, which is set to the URL
                // when the requests are built below.
                val downloadListener = object : DownloadManager.Listener {
                    override fun onDownloadChanged(
                        downloadManager: DownloadManager,
                        download: Download,
                        finalException: Exception?
                    ) {
                        if (audioResources.contains(download.request.id)){
                            Timber.d("download for bookId: ${book.id}")
                            Timber.d("download for book title: ${book.title}")
                            Timber.d("download URI: ${download.request.uri}")
                            Timber.d("download state: ${download.state}")

                            when(download.state){
                                Download.STATE_COMPLETED -> {
                                    // Progress here already includes all images. Continuing 3
                                    // images and 2 audio files, it gives 80 after the first audio
                                    // completes and 100 after the second.
                                    audioDownloadCount++
                                    val progress = ((imageDownloadCount + audioDownloadCount) / totalResources.toFloat()) * 100

                                    book.backpackState = BackPackStateKt.DOWNLOADING
                                    book.backpackDownloadProgress = progress.toInt()
                                    booksCache.saveBook(book)

                                    val data = workDataOf(
                                        "KEY_PROGRESS" to progress.toInt(),
                                        "KEY_BOOK_ID" to book.id
                                    )
                                    setProgressAsync(data)

                                    // Success needs as many COMPLETED callbacks as there are
                                    // distinct audio URLs. The listener is then detached, so later
                                    // events for other books are ignored.
                                    if (audioDownloadCount==audioResources.count()) {
                                        val outputData = Data.Builder()
                                            .putString("KEY_BOOK_ID", book.id)
                                            .build()
                                        book.backpackState = BackPackStateKt.DOWNLOADED
                                        booksCache.saveBook(book)
                                        downloadManager.removeListener(this)
                                        completer.set(Result.success(outputData))
                                    }
                                }

                                Download.STATE_FAILED -> {
                                    val outputData = Data.Builder()
                                        .putString("KEY_BOOK_ID", book.id)
                                        .build()
                                    // A single failed audio file removes the book from the cache.
                                    // It also removes every audio download of this book, including
                                    // ones already completed.
                                    booksCache.removeBook(book)
                                    downloadManager.removeListener(this)

                                    for (audio in audioResources){
                                        downloadManager.removeDownload(audio)
                                    }

                                    completer.set(Result.failure(outputData))
                                    completer.setException(Throwable("failed to download bookId ${book.id}"))
                                }
                            }
                        }
                    }
                }

                // The listener is registered before any request is added, so no state change from
                // these requests is missed.
                downloadManager.addListener(downloadListener)
                // If the future is cancelled, the listener is detached. The removal runs directly
                // on whatever thread triggers the cancellation.
                completer.addCancellationListener({ downloadManager.removeListener(downloadListener) }) { it.run() }

                for (audioResource in audioResources){
                    // The URL doubles as the download id. The listener, this worker's failure
                    // branch and deleteCard in the repository all rely on that to match and remove
                    // downloads.
                    val downloadRequest = DownloadRequest.Builder(audioResource, audioResource.toUri()).build()
                    downloadManager.addDownload(downloadRequest)
                    Timber.d("download added ${audioResource.toUri()}")
                }

                // This clears any global pause on the manager so the queued requests can start.
                downloadManager.resumeDownloads()
            }
        }
    }
}
