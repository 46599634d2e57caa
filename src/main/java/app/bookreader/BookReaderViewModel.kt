/*
 * Holds the reading state for one card. setCard stores the card and rebuilds two parallel lists,
 * page audio MediaItems and page image URLs, plus the thematic audio item. It also starts a
 * coroutine that preloads the page images one at a time, each with a 10-second timeout, and only
 * logs failures. The getters return the live mutable lists, so a later setCard changes what
 * earlier callers hold.
 */
package app.bookreader

import androidx.lifecycle.ViewModel

import com.bumptech.glide.RequestManager

import com.google.android.exoplayer2.MediaItem

import app.data.cache.BooksCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.lorsator.books.app.books_m_vm.data.models.data.Card

import timber.log.Timber

class BookReaderViewModel(
    private val glide: RequestManager,
    private val booksCache: BooksCache,
    private val coroutineScope: CoroutineScope
) : ViewModel() {

    private var card: Card? = null
    private var autoPlay = false
    private var thematicAudio: MediaItem? = null
    private val mediaItems: MutableList<MediaItem> = arrayListOf()
    private val pageUrls: MutableList<String> = arrayListOf()

    /**
     * When card is null nothing is touched, so the lists and thematic audio keep their previous
     * values.
     */
    private fun loadBookPages() {
        card?.let {
            val pages = it.pages ?: emptyList()
            // Both lists are cleared first so a second setCard replaces the pages instead of
            // appending to them.
            mediaItems.clear()
            pageUrls.clear()
            pages.map {
                mediaItems.add(MediaItem.fromUri(it.audioUrl))
                pageUrls.add(it.pageUrl)
            }
            // Preload the page images, waiting for each one in turn
            coroutineScope.launch {
                pageUrls.forEach {
                    // submit returns a future and get blocks the coroutine until that image is
                    // loaded or fails, which serialises the preloads.
                    glide.load(it).timeout(10000).submit().also { future ->
                        try {
                            future.get()
                        } catch (e: Exception) {
                            Timber.d(e.localizedMessage)
                        }
                    }
                }
            }
            // This is set without waiting for the preloading coroutine.
            thematicAudio = MediaItem.fromUri(it.thematicAudioUrl)
        }
    }

    fun getCard(): Card? {
        return card
    }

    fun getMediaItems(): List<MediaItem> {
        return mediaItems
    }

    fun getPageUrls(): List<String> {
        return pageUrls
    }

    fun getThematicAudio(): MediaItem? {
        return thematicAudio
    }

    fun getPageCount(): Int {
        // Both lists are filled in pairs, one entry per page, so the minimum normally equals the
        // page count.
        return kotlin.math.min(mediaItems.size, pageUrls.size)
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    fun isPageSwipingAllowed(): Boolean {
        return booksCache.isPageSwipingAllowed()
    }

    fun setCard(card: Card?) {
        this.card = card
        loadBookPages()
    }

    fun setAutoPlay(value: Boolean) {
        autoPlay = value
    }
}
