/*
 * Shows a book's pages in a ViewPager2 and plays their sounds as one ExoPlayer playlist whose item
 * index stays equal to the pager position. A swipe seeks the player, and the player's own move to
 * the next item moves the pager. The card and the auto-play flag live in the view model, set once
 * from the JSON argument, so they outlive recreation. Both players exist only between onStart and
 * onStop.
 */
package net.lorsator.books.app.books_views.features.book.bookreader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import app.audio.ui.BaseFragment
import app.bookreader.BookReaderViewModel
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.gson.Gson
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.exceptions.BookNullException
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.book.BookActionListener
import net.lorsator.books.app.books_views.features.book.bookreader.viewpager.DepthPageTransformer
import net.lorsator.books.app.books_views.features.book.bookreader.viewpager.PageAdapter

/**
 * The page reader of a book: its pages, each page's sound and the book's theme. Pages turn by themselves when the
 * kid may not swipe them; the end of the last page's sound, or a swipe past the last page, closes the book.
 */
class BookReaderFragment : BaseFragment(), PageAdapter.PageClickListener {
    /**
     * Set by appComponent.inject in onAttach. onViewCreated and onStart read them, so the inject
     * call must stay ahead of both.
     */
    lateinit var glide: RequestManager
    lateinit var soundEffectPlayer: SoundEffectPlayer
    lateinit var cacheDataSourceFactory: DataSource.Factory

    private lateinit var pager: ViewPager2
    private lateinit var pageAdapter: PageAdapter
    private var showingText = false
    private var player: SimpleExoPlayer? = null
    private var thematicPlayer: SimpleExoPlayer? = null

    private val viewModel: BookReaderViewModel by createViewModelLazy(
        BookReaderViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        { viewModelFactory }
    )

    private val playerListener = object : Player.EventListener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Only automatic transitions move the pager. A seek from onPageSelected reports a seek
            // reason, so the two callbacks do not drive each other in a loop.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) player?.let { pager.currentItem = it.currentWindowIndex }
        }

        override fun onPlaybackStateChanged(state: Int) {
            // Only the page player has this listener; the thematic player repeats one item and
            // never ends.
            if (state == Player.STATE_ENDED) close()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A card already in the view model means recreation, so the argument is parsed only the
        // first time. Example: with swiping not allowed, auto-play is true, and onStart lets the
        // playlist run on past each page.
        if (viewModel.getCard() == null) {
            val book = arguments?.getString(KEY_BOOK) ?: throw BookNullException()
            viewModel.setCard(Gson().fromJson(book, Card::class.java))
            viewModel.setAutoPlay(!viewModel.isPageSwipingAllowed())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_reader, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageAdapter = PageAdapter(glide, viewModel.getCard()?.pages ?: emptyList(), this)
        pager = view.findViewById(R.id.vp_book_reader)
        pager.adapter = pageAdapter
        pager.setPageTransformer(DepthPageTransformer())
        pager.isUserInputEnabled = viewModel.isPageSwipingAllowed()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var draggedAtLastPage = false

            override fun onPageSelected(position: Int) {
                // When the pager moved because the player did, the indexes already match and the
                // sound is not restarted.
                player?.takeIf { it.currentWindowIndex != position }?.run {
                    seekTo(position, 0)
                    play()
                }
            }

            // A swipe past the last page ends the book too
            override fun onPageScrollStateChanged(state: Int) {
                // The flag read here was set by the previous state change. The book closes only
                // when IDLE directly follows a drag that began with no page to the right; any
                // state in between clears the flag.
                if (state == ViewPager2.SCROLL_STATE_IDLE && draggedAtLastPage) close()
                draggedAtLastPage = state == ViewPager2.SCROLL_STATE_DRAGGING && !pager.canScrollHorizontally(1)
            }
        })
    }

    private fun close() {
        (activity as? BookActionListener)?.onClose()
    }

    override fun onPageClick() {
        showingText = !showingText
        if (showingText) pageAdapter.showText() else pageAdapter.showImages()
    }

    override fun onStart() {
        super.onStart()
        player = newPlayer().apply {
            addListener(playerListener)
            // With auto-play off, the player pauses at the end of each page's sound and waits for
            // a swipe.
            pauseAtEndOfMediaItems = !viewModel.isAutoPlay()
            // Starts at the visible page from position 0, so returning to the screen replays that
            // page's sound from the start.
            setMediaItems(viewModel.getMediaItems(), pager.currentItem, 0)
        }
        if (viewModel.getCard()?.thematicAudio != null) {
            thematicPlayer = newPlayer().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setMediaItem(viewModel.getThematicAudio()!!)
            }
        }
        listOfNotNull(player, thematicPlayer).forEach {
            it.prepare()
            it.play()
        }
    }

    override fun onStop() {
        super.onStop()
        // Released here and rebuilt in onStart; nulling the fields makes callbacks that arrive
        // while stopped skip playback.
        player?.release()
        thematicPlayer?.release()
        player = null
        thematicPlayer = null
    }

    private fun newPlayer() = SimpleExoPlayer.Builder(requireContext())
        .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
        .build()

    companion object {
        private const val KEY_BOOK = "KEY_BOOK"
    }
}
