/*
 * Plays a book's audio from a URL, either locally through ExoPlayer (optionally through an
 * injected caching data source factory) or on a Cast device, and switches between the two as the
 * cast session comes and goes. onCreate reads the book card and cache flag from the arguments into
 * the view model; the player is built on start or resume and released on stop or pause, depending
 * on the SDK level. A player listener and a 500 ms handler loop keep the seek bar, play button and
 * saved position current, while a second handler task hides the controls after 5 s without
 * touches. When the seek bar reaches its end, or a cast queue finishes, a 5 s countdown fills an
 * indicator and then asks the host activity for the next book.
 */
package net.lorsator.books.app.books_views.features.book.audioreader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.transition.TransitionManager

import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_audio_reader.*

import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.exceptions.BookNullException
import net.lorsator.books.app.books_views.features.book.BookActionListener
import app.util.NetworkUtils
import app.vm.cardstate.CardStateViewModel
import net.lorsator.books.app.R
import app.audio.ui.BaseFragment

import timber.log.Timber

/**
 * The host activity must implement BookActionListener (onAttach throws otherwise), and the
 * arguments must carry the card as JSON under KEY_BOOK (onCreate throws otherwise).
 */
class AudioReaderFragment : BaseFragment() {

    companion object {
        /**
         * Argument keys: KEY_BOOK holds a Card serialized to a JSON string that Gson parses in
         * loadArguments, and KEY_USE_CACHE selects the cached source factory for the local player.
         */
        private const val KEY_BOOK = "KEY_BOOK"
        private const val KEY_USE_CACHE = "KEY_USE_CACHE"

        // Delay before hiding the controls when idle
        private const val HIDE_CONTROLS_DELAY_MILLIS = 5000L

        // Length of the closing countdown, in milliseconds and in seconds
        private const val CLOSE_COUNTDOWN_MILLIS = 5000
        /**
         * onTick divides by this seconds value times 1000, so with both constants at 5 the
         * indicator's percentage reaches 100 just as the timer runs out.
         */
        private const val CLOSE_COUNTDOWN_SECONDS = 5
    }

    /**
     * Set in onAttach and cleared in onDetach, so a countdown that finishes after detaching asks
     * for no next book.
     */
    private var bookListener: BookActionListener? = null

    @Inject lateinit var glide: RequestManager
    /**
     * Used only when isUseCache is true, as the media source factory of the local player.
     */
    @Inject lateinit var cacheDataSourceFactory: DataSource.Factory

    /**
     * Reused across initializePlayer calls through the elvis check; releasePlayer stops and clears
     * it but keeps the instance.
     */
    private var castPlayer: CastPlayer? = null
    /**
     * The player currently in use, either castPlayer or localPlayer; setPlayer compares against it
     * to skip redundant switches.
     */
    private var player: Player? = null
    private var localPlayer:SimpleExoPlayer? = null
    /**
     * True while the user drags the seek bar thumb; it stops updateProgressBar from moving the
     * thumb and stops onProgressChanged from starting the countdown.
     */
    private var isSeeking:Boolean = false
    /**
     * Created in setupListeners from onViewCreated, so onUserInteraction and updateProgressBar
     * must not run before the view exists.
     */
    private lateinit var handler:Handler

    private var currentItemIndex = 0
    /**
     * Position in milliseconds that setPlayer passes to setMediaItems when a player is prepared.
     */
    private var playbackPosition: Long = 0

    private val cardStateViewModel: CardStateViewModel by createViewModelLazy(
        CardStateViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        { viewModelFactory }
    )

    /**
     * Attached to a player in setPlayer and removed when that player is swapped out or released.
     */
    private val playerListener = object : Player.EventListener {

        override fun onTimelineChanged(timeline: Timeline, timelineChangeReason: Int) {
            Timber.d("onTimelineChanged timeline $timeline reason $timelineChangeReason")
            savePlaybackPosition()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Timber.d("onPlaybackStateChanged playbackState $playbackState")
            savePlaybackPosition()
        }

        // The seek bar works in milliseconds: once the player is ready, its max is set to the
        // duration, for example 3600000 for a one-hour book, so progress values map directly to
        // positions.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Timber.d("onPlayerStateChanged playbackState $playbackState")
            updateProgressBar()
            updatePlayButton()
            // The max == 0 check means the duration is copied only once per view.
            if (playbackState == Player.STATE_READY && sk_audio_reader_progress.max == 0) {
                val duration = player?.duration ?: 0L

                if (duration > 0) {
                    sk_audio_reader_progress.max = duration.toInt()
                }
            } else
            if (playbackState == Player.STATE_IDLE) {
                // Check if playing from cast then media queue is finished
                if (player is CastPlayer) {
                    // For a cast player, idle alone does not mean the book ended; only a finished
                    // idle reason from the remote client starts the closing countdown and disables
                    // play and seeking.
                    val castSession = CastContext.getSharedInstance()?.sessionManager?.currentCastSession
                    val mediaClient: RemoteMediaClient? = castSession?.remoteMediaClient
                    if (mediaClient?.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                        Timber.d("MediaQueue Finished")
                        if (!progressTimer.ticking) progressTimer.start()
                        pb_audio_reader?.visibility = View.VISIBLE
                        btn_audio_reader_play.isEnabled = false
                        sk_audio_reader_progress.isEnabled = false
                    }
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            Timber.d("onPositionDiscontinuity reason $reason")
            savePlaybackPosition()
        }
    }

    /**
     * Runs 5000 ms with a tick every 50 ms; CountDownTimer exposes no running state, so the
     * ticking flag is kept by hand.
     */
    private val progressTimer = ProgressTimer(CLOSE_COUNTDOWN_MILLIS.toLong(), 50L)

    /**
     * updateProgressBar posts this again itself, forming a 500 ms polling loop.
     */
    private val updateProgressRunnable = Runnable { updateProgressBar() }

    /**
     * Saved from the player by savePlaybackPosition and applied in setPlayer; it starts true, so
     * the first player starts playing once ready.
     */
    private var playWhenReady = true

    /**
     * beginDelayedTransition animates the visibility changes; the cast frame is hidden together
     * with the playback controls.
     */
    private fun hideControls() {
        view?.run {
            TransitionManager.beginDelayedTransition(this as ViewGroup)
            sk_audio_reader_progress.visibility = View.GONE
            btn_audio_reader_play.visibility = View.GONE
            btn_audio_reader_close.visibility = View.GONE
            fl_cast.visibility = View.GONE
        }
    }

    private val hideControlsRunnable = Runnable { hideControls() }

    /**
     * Runs in onCreate, so the card is set before initializePlayer or setPlayer reads it; a
     * missing bundle, missing key or null string each throws.
     */
    private fun loadArguments() {
        val arguments = arguments ?: throw IllegalArgumentException("Arguments cant be null")

        // getBoolean yields false when the key is absent, which selects the uncached player.
        cardStateViewModel.isUseCache = arguments.getBoolean(KEY_USE_CACHE)

        // Check for a BOOK
        if (arguments.containsKey(KEY_BOOK)) {
            cardStateViewModel.card = Gson().fromJson(
                arguments.getString(KEY_BOOK) ?: throw BookNullException(),
                Card::class.java
            )
        } else {
            throw java.lang.IllegalArgumentException("Arguments must contain KEY_BOOK")
        }
    }

    /**
     * The route button is wired only when cast is available, but the image view always forwards
     * its clicks to it.
     */
    private fun setupCastButton() {
        context?.applicationContext?.takeIf { NetworkUtils.isCastAvailable(it) }?.run {
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)
            mediaRouteButton.setAlwaysVisible(false)
        }

        mediaRouteImageView.setOnClickListener { mediaRouteButton.performClick() }
    }


    /**
     * Returns early without a view. A cast player is made only when the network is connected and
     * cast is available; the local player is rebuilt on every call, and the cast player wins if a
     * session already exists.
     */
    private fun initializePlayer() {
        Timber.d("initializePlayer")

        val viewContext = view?.context ?: return

        if (NetworkUtils.isConnected(viewContext) && NetworkUtils.isCastAvailable(viewContext)) {
            castPlayer = castPlayer ?: CastPlayer(CastContext.getSharedInstance(viewContext.applicationContext))
            castPlayer?.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                override fun onCastSessionAvailable() {
                    Timber.d("onCastSessionAvailable")
                    // switch to CastPlayer when cast become available
                    castPlayer?.let { setPlayer(it) }
                }

                override fun onCastSessionUnavailable() {
                    Timber.d("onCastSessionUnavailable")
                    // switch to LocalPlayer when cast become unavailable
                    localPlayer?.let { setPlayer(it) }
                }
            })
        }

        localPlayer = if (cardStateViewModel.isUseCache) {
            SimpleExoPlayer.Builder(viewContext).apply {
                setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            }.build()
        } else {
            SimpleExoPlayer.Builder(viewContext).build()
        }


        // castPlayer is non-null whenever its session check is true, and localPlayer was assigned
        // just above.
        setPlayer(if (castPlayer?.isCastSessionAvailable == true) castPlayer!! else localPlayer!!)
    }

    /**
     * Toggles on isPlaying and refreshes the button at once, without waiting for the listener.
     */
    private fun onPlayClicked() {
        Timber.d("onPlayClicked")
        if (player?.isPlaying == true) {
            player?.pause()
        } else {
            player?.play()
        }
        updatePlayButton()
    }

    /**
     * Below max, any running countdown is cancelled and the indicator hidden; at max, for example
     * progress 3600000 of 3600000, the countdown starts once and the indicator shows.
     */
    private fun onSeekBarProgress() {
        Timber.d("onSeekBarProgress")
        if (sk_audio_reader_progress.progress < sk_audio_reader_progress.max) {
            progressTimer.cancel()
            progressTimer.ticking = false
            pb_audio_reader.visibility = View.GONE
        } else {
            if (!progressTimer.ticking) progressTimer.start()
            pb_audio_reader.visibility = View.VISIBLE
        }
    }

    /**
     * Removing the pending hide before posting keeps only one hide scheduled, so each touch
     * restarts the full 5 s wait.
     */
    private fun onUserInteraction() {
        Timber.d("onTouchEvent")
        showControls()

        // Resets the timer
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY_MILLIS)
    }

    /**
     * The position is saved while the player is still set; localPlayer is nulled so the next
     * initializePlayer builds a fresh one.
     */
    private fun releasePlayer() {
        Timber.d("releasePlayer")
        savePlaybackPosition()
        localPlayer?.release()
        localPlayer = null
        castPlayer?.removeListener(playerListener)
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.stop()
        castPlayer?.clearMediaItems()
        player = null
    }

    /**
     * Ended and idle states store nothing, so a stopped player cannot replace the last good
     * position. Otherwise it rewinds 2 s: 65000 becomes 63000, and 1500 becomes 0.
     */
    private fun savePlaybackPosition() {
        player?.run {
            when (playbackState) {
                Player.STATE_ENDED,
                Player.STATE_IDLE -> {}
                else -> {
                    // The qualified name is needed because inside run the bare name refers to the
                    // player's own property.
                    this@AudioReaderFragment.playWhenReady = playWhenReady
                    currentItemIndex = currentWindowIndex
                    playbackPosition = if (currentPosition > 2000) currentPosition - 2000 else 0
                }
            }

            Timber.d("saveCurrentPlayerPlaybackPosition currentItemIndex $currentItemIndex")
        }
    }

    /**
     * Does nothing for the current player. Otherwise it captures the old player's position (unless
     * ended), detaches and empties it, then gives the new player a single MP4 item built from the
     * card's fullAudioUrl and title. It needs the card set by loadArguments.
     */
    private fun setPlayer(playbackPlayer: Player) {
        if (player == playbackPlayer) return

        // Get the current playback position
        player?.run {
            if (playbackState != Player.STATE_ENDED)
                playbackPosition = if (currentPosition > 2000) currentPosition - 2000 else 0
            removeListener(playerListener)
            stop()
            clearMediaItems()
        }

        player = playbackPlayer

        // Create the book media item
        val bookMediaItem = MediaItem.Builder()
                .setUri(cardStateViewModel.card!!.fullAudioUrl)
                .setMimeType(MimeTypes.AUDIO_MP4)
                .setTag(MediaMetadata.Builder()
                        .setTitle(cardStateViewModel.card!!.title)
                        .build())
                .build()

        // Prepare the player with the book media item
        playbackPlayer.apply {
            addListener(playerListener)
            setPlayWhenReady(this@AudioReaderFragment.playWhenReady)
            // Item index 0, starting at the saved position in milliseconds.
            setMediaItems(listOf(bookMediaItem), 0, playbackPosition)
            prepare()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Returning false lets each view's own click and seek handling go on after the touch is
        // noted.
        val userInteractionListener = View.OnTouchListener { view, motionEvent ->
            onUserInteraction()
            false
        }

        sk_audio_reader_progress.setOnTouchListener(userInteractionListener)
        btn_audio_reader_play.setOnTouchListener(userInteractionListener)
        pb_audio_reader.setOnTouchListener(userInteractionListener)
        iv_audio_reader_bg.setOnClickListener {
            toggleControls()
        }

        // Bound to the main looper, so the posted runnables may touch views.
        handler = Handler(iv_audio_reader_bg.context.mainLooper)
        isSeeking = false

        glide.load(R.drawable.bg_audio_reader).into(iv_audio_reader_bg)

        sk_audio_reader_progress.progressDrawable =
            ContextCompat.getDrawable(sk_audio_reader_progress.context, R.drawable.audio_reader_progress_drawable)
        sk_audio_reader_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!isSeeking) onSeekBarProgress()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                // The progress is already in milliseconds because max was set to the duration.
                seekBar?.let { player?.seekTo(it.progress.toLong()) }
                onSeekBarProgress()
            }
        })

        btn_audio_reader_close.setOnClickListener {
            activity?.finish()
        }
        btn_audio_reader_play.setOnClickListener {
            onPlayClicked()
        }
        // Tapping the countdown indicator skips the rest of the wait and moves to the next book at
        // once.
        pb_audio_reader.setOnClickListener {
            progressTimer.cancel()
            progressTimer.ticking = false
            notifyBookClosed()
        }
    }

    private fun showControls() {
        view?.run {
            TransitionManager.beginDelayedTransition(this as ViewGroup)
            sk_audio_reader_progress.visibility = View.VISIBLE
            btn_audio_reader_play.visibility = View.VISIBLE
            btn_audio_reader_close.visibility = View.VISIBLE
            // Shown only when cast is available, matching setupCastButton.
            fl_cast.visibility = if (NetworkUtils.isCastAvailable(context)) View.VISIBLE else View.GONE
        }
    }

    private fun notifyBookClosed() {
        bookListener?.onNextBook()
    }

    /**
     * The seek bar's visibility stands for the controls' state; showing goes through
     * onUserInteraction so that auto-hide is scheduled.
     */
    private fun toggleControls() {
        view?.run {
            if (sk_audio_reader_progress.visibility == View.VISIBLE) {
                hideControls()
            } else {
                onUserInteraction()
            }
        }
    }

    /**
     * A null or paused player shows the play icon; the label follows the chosen icon.
     */
    private fun updatePlayButton() {
        val player = this.player
        val drawable = if (player == null || !player.isPlaying) R.drawable.ic_play_arrow_white_24dp else
            R.drawable.ic_pause_white_24dp
        btn_audio_reader_play.setImageResource(drawable)
        tv_audio_reader_play.setText(if (drawable == R.drawable.ic_pause_white_24dp) R.string.button_pause else R.string.button_play)
    }

    /**
     * Skips idle cast players so the bar is not reset to a remote position of zero. Pending
     * updates are removed before posting, so calls from the listener do not stack extra loops.
     */
    private fun updateProgressBar() {
        Timber.d("handler updateProgressBar")
        val playbackState: Int? = player?.playbackState

        // Skip for cast playback state idle
        if (player is CastPlayer &&
            playbackState == Player.STATE_IDLE) {
            return
        }

        // Set the progress bar
        val position = player?.currentPosition ?: 0

        // Set progress bar if user is not seeking
        if (!isSeeking) sk_audio_reader_progress?.progress = position.toInt()

        // Remove scheduled updates
        handler.removeCallbacks(updateProgressRunnable)

        // Schedule an update if necessary
        val currentState = player?.playbackState ?: Player.STATE_IDLE
        // Polling stops once the player is idle or ended, and the next state change restarts it.
        if (currentState != Player.STATE_IDLE && currentState != Player.STATE_ENDED) {
            handler.postDelayed(updateProgressRunnable, 500)
        }
    }

    override fun onResume() {
        super.onResume()
        // Above M the player is built in onStart, so onResume rebuilds it only when the local
        // player is missing; at M and below, build and release pair with onResume and onPause.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || localPlayer == null) {
            initializePlayer()
        }
        onUserInteraction()
    }

    override fun onStart() {
        super.onStart()
        // Above M, onStart and onStop pair build and release, so playback continues while the
        // fragment is visible but paused.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        setupListeners()
        setupCastButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is BookActionListener)
            throw RuntimeException("Activity must implement BookActionListener")

        bookListener = context
        // Injection happens here, so glide and cacheDataSourceFactory are ready before
        // onViewCreated and initializePlayer use them.
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_audio_reader, container, false)

        Timber.d("onCreateView")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        bookListener = null
    }

    override fun onPause() {
        super.onPause()
        // At M and below, releasing in onPause matches the build in onResume.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    /**
     * An inner class, so its callbacks can reach the fragment's views and notifyBookClosed.
     */
    private inner class ProgressTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        var ticking = false

        override fun onFinish() {
            ticking = false
            // Fills the indicator to its max before asking for the next book.
            pb_audio_reader?.progress = pb_audio_reader.max
            notifyBookClosed()
        }

        override fun onTick(millisUntilFinished: Long) {
            ticking = true
            // Example: with 1250 ms left, (5000 - 1250) / 5000 * 100 = 75.
            val currentProgress = (CLOSE_COUNTDOWN_SECONDS * 1000L - millisUntilFinished) /
                    (CLOSE_COUNTDOWN_SECONDS * 1000F) * 100
            pb_audio_reader?.progress = currentProgress.toInt()
            Timber.d("milli seconds remaining: %s", millisUntilFinished)
            Timber.d("seconds progress:$currentProgress")
        }
    }
}
