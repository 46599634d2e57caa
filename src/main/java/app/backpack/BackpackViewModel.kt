/*
 * Wraps BooksCache for the backpack settings: reading and saving the selected backpack size and
 * the cellular-data flag, and wiping downloaded content. clearBackpack launches its disk,
 * WorkManager and download cleanup on the injected coroutine scope and returns at once. Glide's
 * in-memory cache is then cleared on the calling thread, without waiting for that background work.
 */
package app.backpack

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.work.WorkManager

import com.bumptech.glide.Glide

import com.google.android.exoplayer2.offline.DownloadManager

import app.data.cache.BooksCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize
import net.lorsator.books.app.books_m_vm.data.models.data.Card

class BackpackViewModel(
    private val booksCache: BooksCache,
    private val downloadManager: DownloadManager,
    private val coroutineScope: CoroutineScope,
    private val workManager: WorkManager,
    private val application: Application
) : ViewModel() {
    fun clearBackpack() {
        // Clears the image disk cache, the tagged book work and every cached book with its audio files
        coroutineScope.launch() {
            Glide.get(application).clearDiskCache()
            workManager.cancelAllWorkByTag("TAG_BOOK")
            // The cached books are read before clearBooks so their audio URLs are still known for
            // removing the downloads below.
            val books = booksCache.getBooks()
            booksCache.clearBooks()
            for (card in books) {
                val pages = card.pages ?: emptyList()
                val audios: ArrayList<String> = arrayListOf()
                // Collects the full audio URL plus one URL per page, so a card with 3 pages yields
                // 4 removals.
                audios.add(card.fullAudioUrl)
                pages.map {
                    audios.add(it.audioUrl)
                }

                for (url in audios) {
                    downloadManager.removeDownload(url)
                }
            }
        }
        // Glide's clearMemory needs the main thread, while clearDiskCache above needs a background
        // thread, which is why they are split across the launch.
        Glide.get(application).clearMemory()
    }

    fun getBackpackSize(): BackpackSize {
        return booksCache.getSelectedBackpackSize()
    }

    fun isUseCellularData(): Boolean {
        return booksCache.isUseCellularData()
    }

    fun setBackpackSize(selectedBackpackSize: BackpackSize) {
        booksCache.saveBackpackSizeSelected(selectedBackpackSize)
    }

    fun setUseCellularData(useCellularData: Boolean) {
        booksCache.setUseCellularData(useCellularData)
    }
}
