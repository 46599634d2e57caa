/*
 * Runs the home screen, with a paged main list of cards and a "backpack" list that slides down
 * over it. HomeViewModel LiveData streams feed the two CardAdapter instances: main results are
 * added page by page, and backpack results are filtered by reader mode and then replace the
 * backpack list. Adapter callbacks and action-bar taps go through premium checks, or through a
 * parent gate whose answer comes back in onResult, before books, games, search or profile screens
 * open. A Cast session listener is registered in onAttach and removed in onDetach; it forces audio
 * mode when casting starts, and leaving audio mode ends the Cast session. The view is inflated
 * once and kept, so binding, adapter setup and the first fetch run only once, while LiveData
 * observers are registered on every onCreateView.
 */
package net.lorsator.books.app.books_views.features.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.util.NetworkUtils
import app.di.home.HomeViewModel
import net.lorsator.books.app.R
import app.audio.ui.RootTaskAware
import app.audio.ui.BaseFragment
import books.reader.app.modules.views.ui.dialogs.ChildDialog
import books.reader.app.modules.views.ui.dialogs.ConfirmDialog
import app.dialogs.ParentGateDialog
import com.bumptech.glide.RequestManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import javax.inject.Inject
import timber.log.Timber
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.book.BookActivity
import net.lorsator.books.app.books_views.features.game.GamePlayerActivity
import net.lorsator.books.app.books_views.features.home.adapter.CardActionListener
import net.lorsator.books.app.books_views.features.home.adapter.CardAdapter
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity
import net.lorsator.books.app.books_views.features.parent.ParentProfileActivity
import net.lorsator.books.app.books_views.features.search.SearchActivity
import net.lorsator.books.app.books_views.features.subscribe.SubscribeActivity
import net.lorsator.books.app.books_views.views.ActionBarParents
import net.lorsator.books.app.books_views.views.ActionBarReader

/**
 * Read from the arguments only on a fresh start with no saved state; after a restore, the view
 * model keeps its current isAudioReaderSelected value.
 */
private const val KEY_AUDIO_MODE = "ARG_START_WITH_AUDIO_MODE"

/**
 * Request codes: 101 and 104 go to the parent gate and come back in onResult, 103 and 105 are
 * matched in onActivityResult, and 106 and 107 tag confirm dialogs whose buttons are handled in
 * onPositiveButton and onNegativeButton.
 */
private const val REQUEST_PARENT_PROFILE = 101
private const val REQUEST_PROFILE = 103
private const val REQUEST_SEARCH = 104
private const val REQUEST_BOOK = 105
private const val REQUEST_NO_NETWORK = 106
private const val REQUEST_CHILD_DIALOG_SWITCH_AUDIO_READER = 107

/**
 * Acts as the listener for both parent gate results and confirm dialog buttons, so every dialog
 * outcome is routed by request code inside this class.
 */
class HomeFragment : BaseFragment(), ParentGateDialog.ParentGateListener,
        ConfirmDialog.ConfirmListener {

    /**
     * Injected in onAttach through appComponent.inject, so it is set before onCreateView builds
     * the adapters that receive it.
     */
    @Inject
    lateinit var audioController: SoundEffectPlayer

    @Inject
    lateinit var glide: RequestManager

    /**
     * Host activity, cast in onAttach; rootTask is set to false before the profile, search and
     * subscribe screens are launched, and the reference is dropped in onDestroy.
     */
    private var activityCallback: RootTaskAware? = null
    /**
     * Nullable because each adapter is created inside context?.run and is skipped when no context
     * is attached; callers use safe calls.
     */
    private var mainAdapter: CardAdapter? = null
    private var backPackAdapter: CardAdapter? = null

    private lateinit var backpackContainer: View
    private lateinit var backpackBackground: ImageView
    private lateinit var mainContainer: View
    private lateinit var mainBackground: ImageView
    private lateinit var backpackButton: ImageView
    private lateinit var readerActionBar: ActionBarReader
    private lateinit var parentsActionBar: ActionBarParents
    private lateinit var mainRecycler: RecyclerView
    private lateinit var backpackRecycler: RecyclerView
    private lateinit var showMainButton: ImageView

    /**
     * Cached across view recreation: onCreateView inflates only while this is null and otherwise
     * returns the same view.
     */
    private var rootView: View? = null
    /**
     * Resolved on first access, which happens in onCreateView after onAttach has run injection;
     * the store provider wraps this fragment and the factory comes from viewModelFactory.
     */
    private val viewModel: HomeViewModel by createViewModelLazy(
            HomeViewModel::class,
            ViewModelStoreProvider(FragmentProvider(this)),
            { viewModelFactory })
    /**
     * A single instance so that onDetach can remove the same listener object that onAttach added.
     */
    private val castListener = CastSessionListener()

    /**
     * True from the start of a backpack animation until it ends or is cancelled; written only by
     * the AnimatorSet listener.
     */
    private var animating = false
    /**
     * Stays false until the first global layout has measured the containers; the backpack toggle
     * needs those heights for its translations, so the toggle paths return early or fall back
     * while this is false.
     */
    private var layoutReady = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails hard when the host does not implement RootTaskAware, because later launches write
        // rootTask through it.
        activityCallback = context as? RootTaskAware
                ?: throw RuntimeException("Activity must implement ILorsatorActivity")
        appComponent.inject(this)
        // The listener is added only when Cast is available; onDetach checks the same condition
        // before removing it.
        if (NetworkUtils.isCastAvailable(context)) {
            val castContext = CastContext.getSharedInstance()
            castContext?.sessionManager?.addSessionManagerListener(castListener, CastSession::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // First inflation only; when the view is recreated, the kept view, its bindings and its
        // adapters are reused as they are.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)
            if (savedInstanceState == null) {
                // Set before bindViews, so updateReaderUi, called during binding, draws the
                // initial backgrounds for the right mode.
                viewModel.isAudioReaderSelected = arguments?.getBoolean(KEY_AUDIO_MODE, false) ?: false
            }
            // Must come before setupMainAdapter, which attaches the adapter to mainRecycler and
            // would fail on an uninitialised lateinit otherwise.
            bindViews(rootView!!)
            setupMainAdapter()
            // Requests the first page at offset 0; further offsets arrive through the adapter's
            // onPositionSelected callback.
            viewModel.fetchCards(0)
        }
        // Runs on every onCreateView because observers are bound to viewLifecycleOwner, which is
        // new for each view lifecycle.
        observeLiveData()
        Timber.d("onCreateView savedInstanceState $savedInstanceState")

        return rootView!!
    }

    /**
     * Bind all the views and setup adapters/buttons
     */
    private fun bindViews(rootView: View) {
        backpackContainer = rootView.findViewById(R.id.fl_home_content_backpack)
        backpackBackground = rootView.findViewById(R.id.iv_home_backpack)

        mainContainer = rootView.findViewById(R.id.fl_home_content_main)
        mainBackground = rootView.findViewById(R.id.iv_home_main)

        backpackButton = rootView.findViewById(R.id.btn_home_backpack)
        readerActionBar = rootView.findViewById(R.id.ab_reader_home)
        parentsActionBar = rootView.findViewById(R.id.ab_home_parents)
        mainRecycler = rootView.findViewById(R.id.rv_home_main)
        backpackRecycler = rootView.findViewById(R.id.rv_home_backpack)

        showMainButton = rootView.findViewById(R.id.btn_home_show_main)
        // Shares the backpack toggle, so this button follows the same connectivity and layoutReady
        // rules as the backpack button.
        showMainButton.setOnClickListener {
            onBackpackButtonClicked()
        }
        // The order matters: the backpack adapter needs backpackRecycler, and the reader listener
        // setup calls updateReaderUi, which needs both backgrounds assigned above.
        setupBackPackAdapter()
        setupBackpackButton()
        setupActionBarReaderListener()
        setupActionBarParentsListeners()
    }

    private fun setupMainAdapter() {
        context?.run {
            // Handler on the main looper, handed to the adapter.
            val mainHandler = Handler(mainLooper)
            // isPremium is captured once when the adapter is built, but each callback below checks
            // viewModel.isUserPremium again at the moment of the action.
            mainAdapter = CardAdapter(
                    audioController = audioController,
                    glideRequestManager = glide,
                    handler = mainHandler,
                    context = this,
                    isBackpack = false,
                    isPremium = viewModel.isUserPremium,
                    listener = object : CardActionListener {

                        // For premium users, asks the view model for a random book; others get the
                        // lock sound and are sent to onboarding or subscribe.
                        override fun onRefresh() {
                            if (viewModel.isUserPremium) {
                                audioController.playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON)
                                viewModel.getRandomBook()
                            } else {
                                requirePremium()
                            }
                        }

                        // Opens the tapped card in the book screen at the given position;
                        // fromBackpack keeps its default of false here.
                        override fun onCardMoved(folder: Card, position: Int) {
                            if (viewModel.isUserPremium) {
                                audioController.playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON)
                                openBook(folder, position)
                            } else {
                                requirePremium()
                            }
                        }

                        override fun onCardSelectionChanged(card: Card, isSelected: Boolean) {
                        }

                        override fun onCardClicked(game: Card) {
                            openGame(game)
                        }

                        override fun deleteBookFromBackpack(book: Card) {
                            deleteFromBackpack(book)
                        }

                        override fun downloadBookToBackpack(book: Card) {
                            downloadToBackpack(book)
                        }

                        // The adapter reports the offset it needs next; results return through
                        // cardsLiveData and are appended in showMainCards.
                        override fun onPositionSelected(position: Int) {
                            Timber.d("fetchCards offset $position")
                            viewModel.fetchCards(position)
                        }
                    }
            )
            // The selected kid is passed to the adapter before it is attached to the recycler.
            mainAdapter?.setKid(viewModel.selectedKid)
            mainAdapter?.attachRecyclerView(mainRecycler)
        }
    }

    /**
     * isUserAction false lets the Cast listener force a switch even while cards are loading; user
     * taps are ignored during a load.
     */
    private fun switchReaderMode(isUserAction: Boolean = true) {
        if (viewModel.isLoadingCards && isUserAction) {
            return
        }

        viewModel.isAudioReaderSelected = !viewModel.isAudioReaderSelected

        audioController.playEffect(SoundEffectPlayer.SoundEffect.BOOK_AUDIO_TOGGLE)

        // Leaving audio mode ends any Cast session, since casting is tied to audio mode.
        if (viewModel.isAudioReaderSelected.not()) {
            endCastSession()
        }

        // The UI is updated first; then both card sets and the main adapter are cleared so cards
        // from the previous mode are not kept.
        updateReaderUi()
        viewModel.clearCards()
        viewModel.clearBackpackCards()
        mainAdapter?.reset()
    }

    /**
     * Swaps the reader bar layout and both background images to match the current reader mode.
     */
    private fun updateReaderUi() {
        readerActionBar.switchLayout(viewModel.isAudioReaderSelected)
        if (viewModel.isAudioReaderSelected) {
            mainBackground.setImageResource(R.drawable.bg_home_main_audio)
            backpackBackground.setImageResource(R.drawable.bg_home_backpack_audio)
        } else {
            mainBackground.setImageResource(R.drawable.bg_home_main_reader)
            backpackBackground.setImageResource(R.drawable.bg_home_backpack_reader)
        }
    }

    private fun setupBackPackAdapter() {
        context?.run {
            val mainHandler = Handler(mainLooper)
            // The backpack adapter has empty onRefresh and onPositionSelected callbacks; its
            // content is loaded in one piece by getBackpackCards, not page by page.
            backPackAdapter = CardAdapter(
                    audioController = audioController,
                    glideRequestManager = glide,
                    handler = mainHandler,
                    context = this,
                    isBackpack = true,
                    isPremium = viewModel.isUserPremium,
                    listener = object : CardActionListener {

                        override fun onRefresh() {

                        }

                        override fun onCardMoved(folder: Card, position: Int) {
                            if (viewModel.isUserPremium) {
                                audioController.playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON)
                                // fromBackpack true tells the book screen that the card was opened
                                // from the backpack.
                                openBook(folder, position, true)
                            } else {
                                requirePremium()
                            }
                        }

                        override fun onCardSelectionChanged(card: Card, isSelected: Boolean) {
                        }

                        override fun onCardClicked(game: Card) {
                            // useCache true is passed when a game is launched from the backpack
                            // rather than from the main list.
                            openGame(game, true)
                        }

                        override fun deleteBookFromBackpack(book: Card) {
                            deleteFromBackpack(book)
                        }

                        override fun downloadBookToBackpack(book: Card) {
                            downloadToBackpack(book)
                        }

                        override fun onPositionSelected(position: Int) {
                        }
                    }
            )

            backPackAdapter?.attachRecyclerView(backpackRecycler)
        }
    }

    private fun observeLiveData() {

        viewModel.cardsLiveData.observe(viewLifecycleOwner, {
            Timber.d("onChanged cardsLiveData %s", it.status.name)

            when (it.status) {
                // Success appends the page to the main list; an ERROR shows its message in a
                // dialog, and other statuses are ignored.
                Status.SUCCESS -> {
                    showMainCards(it.data)
                }
                Status.ERROR -> {
                    Timber.d("error %s", it.message)
                    showDialog(it.message)
                }
                else -> {
                }
            }
        })

        viewModel.backpackCardsLiveData.observe(viewLifecycleOwner, {
            Timber.d("onChanged backpackCardsLiveData %s", it.status.name)

            when (it.status) {
                Status.SUCCESS -> {
                    // Backpack errors are only logged, with no dialog, unlike main-list errors.
                    filterBackpackCards(it.data)
                }
                Status.ERROR -> {
                    Timber.d("error %s", it.message)
                }
                else -> {
                }
            }
        })

        // On reconnect, the main list reloads only if it is empty; on disconnect, the no-internet
        // alert is shown.
        viewModel.connected.observe(viewLifecycleOwner, { connected ->
            Timber.d("currentThread: " + Thread.currentThread().name)
            if (connected) {
                refreshIfEmpty()
            } else {
                showNoInternetAlert()
            }
        })

        viewModel.backpackProgressLiveData.observe(viewLifecycleOwner, { progressList ->
            Timber.d("backpackLiveData $progressList")
            // Progress goes to both adapters because the same card can be shown in the main list
            // and in the backpack.
            mainAdapter?.updateCardStates(progressList)
            backPackAdapter?.updateCardStates(progressList)
        })

        viewModel.backpackFullLiveData.observe(viewLifecycleOwner, {
            // Only a true value shows the backpack-full dialog; false is ignored.
            if (it) {
                showErrorDialog()
            }
        })

        viewModel.cardResultLive.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    // A successful single-card result is opened through openFolderFromGame; errors
                    // are only logged.
                    openFolderFromGame(it.data)
                }
                Status.ERROR -> {
                    Timber.d("error %s", it.message)
                }
                else -> {
                }
            }
        })
    }

    private fun openFolderFromGame(data: Card?) {
        if (data == null) {
            return
        }
        // Wrap the single card into a folder so the book screen can open it
        val folder = Card()
        val subcards = arrayListOf(data)
        // The folder holds exactly one subcard, so openBook is called with position 0.
        folder.type = Card.CardType.FOLDER.raw
        folder.subcards = subcards.toTypedArray()
        openBook(folder, 0)
    }

    /**
     * Keeps only the cards that match the current mode: for cards with internalAudioMode true,
     * null and false, audio mode keeps just the first and reader mode keeps just the second, while
     * false is dropped in both modes.
     */
    private fun filterBackpackCards(data: java.util.ArrayList<Card>?) {
        data?.apply {
            // Resets with false before adding, so every result replaces the backpack list instead
            // of being appended to it.
            backPackAdapter?.reset(false)

            backPackAdapter?.addPage(this.filter {
                if (viewModel.isAudioReaderSelected) {
                    it.internalAudioMode == true // explicitly true
                } else {
                    it.internalAudioMode == null // explicitly null
                }
            }.toTypedArray())
        }
    }

    private fun showMainCards(data: CardsResponse?) {
        data?.apply {
            // Appends one page; a null response is ignored.
            mainAdapter?.addPage(this.cards.toTypedArray())
        }
    }

    /**
     * Card types other than BOOK and GAME pass the premium check and play the sound, but nothing
     * is removed.
     */
    private fun deleteFromBackpack(book: Card) {
        if (viewModel.isUserPremium) {
            audioController.playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON)
            if (book.cardType == Card.CardType.BOOK) {
                viewModel.deleteBookFromBackpack(book)
            } else if (book.cardType == Card.CardType.GAME) {
                viewModel.deleteGameFromBackpack(book)
            }
        } else {
            requirePremium()
        }
    }

    private fun downloadToBackpack(book: Card) {
        // Needs an attached context; without one, nothing happens, not even the premium prompt.
        context?.run {
            if (viewModel.isUserPremium) {
                audioController.playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON)
                if (book.cardType == Card.CardType.BOOK) {
                    viewModel.downloadBookToBackpack(book)
                } else if (book.cardType == Card.CardType.GAME) {
                    viewModel.downloadGameToBackpack(book)
                }
            } else {
                requirePremium()
            }
        }
    }

    private fun refreshIfEmpty() {
        // A missing LiveData value, a null cards list or an empty list all count as empty and
        // trigger a refresh.
        val data = viewModel.cardsLiveData.value?.data
        if (data?.cards.isNullOrEmpty()) {
            refreshMainCards()
        }
    }

    private fun showNoInternetAlert() {
        // Suppressed while the backpack is open, since the backpack is what the user can browse
        // offline.
        if (!viewModel.backpackShown) {
            val title = getString(R.string.no_internet_alert_title)
            val msg: String
            val posBtn: String
            var negBtn: String? = null
            // Premium users also get an "open backpack" negative button, which reaches
            // openBackpack through onNegativeButton; non-premium users get only "try again".
            if (viewModel.isUserPremium) {
                msg = getString(R.string.no_internet_alert_message_premium)
                posBtn = getString(R.string.no_internet_alert_try_again)
                negBtn = getString(R.string.no_internet_alert_open_backpack)
            } else {
                msg = getString(R.string.no_internet_alert_message_nonpremium)
                posBtn = getString(R.string.no_internet_alert_try_again)
            }
            showDialog(title, msg, posBtn, negBtn, REQUEST_NO_NETWORK, true)
        }
    }

    /**
     * Plays the lock sound, then sends logged-in users to onboarding and logged-out users to
     * subscribe.
     */
    private fun requirePremium() {
        audioController.playEffect(SoundEffectPlayer.SoundEffect.LOCK)
        if (viewModel.isUserLogged){
            openOnboarding()
        } else {
            openSubscribe()
        }
    }

    private fun setupActionBarParentsListeners() {
        // The parents icon always goes through the gate; search needs premium first and then the
        // gate, and cast forwards the tap to mrb for premium users.
        parentsActionBar.ivParents.setOnClickListener {
            showParentGate(REQUEST_PARENT_PROFILE)
        }
        parentsActionBar.ivSearch.setOnClickListener {
            if (viewModel.isUserPremium) {
                showParentGate(REQUEST_SEARCH)
            } else {
                requirePremium()
            }
        }

        parentsActionBar.ivCast.setOnClickListener {
            if (viewModel.isUserPremium) {
                parentsActionBar.mrb.performClick()
            } else {
                requirePremium()
            }
        }
    }

    private fun setupActionBarReaderListener() {
        // In audio mode with an active remote media client, the child dialog asks for confirmation
        // first; confirming returns code 107 to onPositiveButton, which then switches the mode.
        readerActionBar.setOnClickListener {
            val currentContext = context
            if (currentContext != null && NetworkUtils.isCastAvailable(currentContext)) {
                val castContext = CastContext.getSharedInstance()

                val currentCastSession: CastSession? = castContext?.sessionManager?.currentCastSession
                if (viewModel.isAudioReaderSelected && currentCastSession?.remoteMediaClient != null) {
                    showChildDialog()
                    return@setOnClickListener
                }
            }
            switchReaderMode()
        }
        // Applies the initial mode's visuals at bind time, using the value set in onCreateView.
        updateReaderUi()
    }

    private fun setupBackpackButton() {
        // Registers the one-shot layout listener that hides the backpack and sets layoutReady
        // before any toggle can animate.
        setupLayoutListener()
        backpackButton.setOnClickListener {
            onBackpackButtonClicked()
        }
    }

    private fun openOnboarding() {
        activity?.let {
            startActivity(OnboardingActivity.createIntent(it))
        }
    }

    private fun openParentProfile() {
        activity?.let {
            activityCallback?.rootTask = false
            // Launched for a result so that an OK result from the profile screen refreshes the
            // main cards in onActivityResult.
            startActivityForResult(ParentProfileActivity.createIntent(it), REQUEST_PROFILE)
        }
    }

    private fun openSearch() {
        activity?.let {
            activityCallback?.rootTask = false
            // Search opens in the current reader mode.
            startActivity(SearchActivity.createIntent(it, viewModel.isAudioReaderSelected))
        }
    }

    private fun openSubscribe() {
        activity?.let {
            activityCallback?.rootTask = false
            startActivity(SubscribeActivity.Companion.createIntent(it))
        }
    }

    private fun showErrorDialog() {
        context?.run {
            showDialog(getString(R.string.backpack_full_title), getString(R.string.backpack_full_message))
        }
    }

    private fun showUnavailableDialog() {
        showDialog(getString(R.string.backpack_no_internet_title), getString(R.string.backpack_no_internet_message))
    }

    private fun showChildDialog() {
        ChildDialog.create(REQUEST_CHILD_DIALOG_SWITCH_AUDIO_READER).apply {
            show(childFragmentManager, null)
        }
    }

    private fun openGame(card: Card, useCache: Boolean = false) {
        context?.let {
            startActivity(GamePlayerActivity.createIntent(it, card, useCache))
        }
    }

    private fun openBook(card: Card, position: Int, fromBackpack: Boolean = false) {
        activity?.let {
            // The card is cached in the view model before the book screen is started.
            viewModel.cacheCard(card)
            startActivity(BookActivity.createIntent(it, viewModel.isAudioReaderSelected, card, position, fromBackpack))
        }
    }

    /*
     * Backpack visibility toggle
     */

    private fun setupLayoutListener() {
        // Cleared again so toggles wait for this fresh measurement.
        layoutReady = false
        mainContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback, so the setup below runs once per registration.
                mainContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Hides the backpack above the screen by its own height: with a height of 800 px,
                // translationY becomes -800.
                backpackContainer.translationY = -backpackContainer.height.toFloat()
                layoutReady = true
                // Then applies the stored backpackShown value, so a backpack that was open before
                // the view was rebuilt animates open again.
                updateBackpackVisibility(true)
            }
        })
    }

    private fun updateBackpackVisibility(isReady: Boolean) {
        if (isReady) {
            animateBackpack(viewModel.backpackShown)
        }
    }

    /**
     * The kid is updated on the adapter before the view model's cards are cleared and the adapter
     * is reset.
     */
    private fun refreshMainCards() {
        Timber.d("refreshMainCards")
        mainAdapter?.setKid(viewModel.selectedKid)
        viewModel.clearCards()
        mainAdapter?.reset()
    }

    private fun onBackpackButtonClicked() {
        // Online, the backpack can open or close; offline, it can still open, but closing it shows
        // the unavailable dialog, because the main list needs the network.
        if (viewModel.isNetworkConnected() || !viewModel.backpackShown) {
            if (!layoutReady) {
                return
            }

            if (!viewModel.backpackShown) {
                // Backpack cards are fetched only when opening; the flag is flipped only after the
                // layout is ready.
                viewModel.getBackpackCards()
            }
            viewModel.backpackShown = !viewModel.backpackShown

            animateBackpack(viewModel.backpackShown)
        } else {
            showUnavailableDialog()
        }
    }

    private fun endCastSession() {
        context?.run {
            if (NetworkUtils.isCastAvailable(this)) {
                val castContext = CastContext.getSharedInstance()
                // stopCasting false ends the session on this device without asking the receiver to
                // stop casting.
                castContext?.sessionManager?.endCurrentSession(false)
            }
        }
    }

    /**
     * One interpolator shared by both animators, created lazily without locking.
     */
    private val interpolator: Interpolator by lazy(LazyThreadSafetyMode.NONE) {
        FastOutSlowInInterpolator()
    }
    private val animationDuration = 400L

    /**
     * Showing moves the backpack to 0 and pushes the main container down by its own height; hiding
     * reverses this. With heights of 800 and 1200, show gives 0 and 1200, and hide gives -800 and
     * 0.
     */
    private fun animateBackpack(show: Boolean) {
        backpackButton.setImageResource(if (show) R.drawable.btn_backpack_opened else R.drawable.btn_backpack_closed)

        val backpackAnimator = ObjectAnimator.ofPropertyValuesHolder(backpackContainer,
                PropertyValuesHolder.ofFloat("translationY", if (show) 0f else -backpackContainer.height.toFloat()))
                .apply {
                    interpolator = this@HomeFragment.interpolator
                    duration = animationDuration
                }
        val mainAnimator = ObjectAnimator.ofPropertyValuesHolder(mainContainer,
                PropertyValuesHolder.ofFloat("translationY", if (show) mainContainer.height.toFloat() else 0f))
                .apply {
                    interpolator = this@HomeFragment.interpolator
                    duration = animationDuration
                }
        // Both containers move together over 400 ms; the listener keeps the animating flag in step
        // with the set.
        AnimatorSet().apply {
            playTogether(mainAnimator, backpackAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    animating = false
                }

                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }
            })
        }.start()

        // The sound plays as the animation starts, without waiting for it to finish.
        audioController.playEffect(if (show) SoundEffectPlayer.SoundEffect.BACKPACK_OPEN
        else SoundEffectPlayer.SoundEffect.BACKPACK_CLOSE)
    }


    override fun onResume() {
        super.onResume()
        // Shake listening runs only while the fragment is resumed; onPause and onStop both stop
        // it.
        viewModel.startListeningForShakes()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopListeningForShakes()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopListeningForShakes()
    }

    override fun onResult(requestCodeDialog: Int, success: Boolean) {
        // On gate success the request code picks the screen to open; any failure goes to
        // onParentGateFailed, whatever the code.
        if (success) {
            when (requestCodeDialog) {
                REQUEST_PARENT_PROFILE -> openParentProfile()
                REQUEST_SEARCH -> openSearch()
            }
        } else {
            onParentGateFailed()
        }
    }

    override fun onNegativeButton(button: View, requestCode: Int?) {
        when (requestCode) {
            // Only the no-network alert has a negative action, which opens the backpack offline.
            REQUEST_NO_NETWORK -> openBackpack()
        }
    }

    override fun onPositiveButton(button: View, requestCode: Int?) {
        when (requestCode) {
            // Retry re-checks the connection, which reports through the connected LiveData; code
            // 107 confirms the reader mode switch.
            REQUEST_NO_NETWORK -> viewModel.checkNetworkConnection()
            REQUEST_CHILD_DIALOG_SWITCH_AUDIO_READER -> switchReaderMode()
        }
    }

    /**
     * Unlike the toggle, this always opens the backpack; if the layout is not measured yet, it
     * shows the alert again instead.
     */
    private fun openBackpack() {
        if (!layoutReady) {
            showNoInternetAlert()
            return
        }
        viewModel.getBackpackCards()
        viewModel.backpackShown = true
        animateBackpack(viewModel.backpackShown)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from either the profile or the book request clears and reloads the main
        // cards; other results are ignored.
        when (requestCode) {
            REQUEST_PROFILE -> if (resultCode == Activity.RESULT_OK) {
                refreshMainCards()
            }
            REQUEST_BOOK -> if (resultCode == Activity.RESULT_OK) {
                refreshMainCards()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Uses the same availability check as onAttach, so the listener is removed only when it
        // could have been added.
        if (NetworkUtils.isCastAvailable(requireContext())) {
            CastContext.getSharedInstance()?.sessionManager?.removeSessionManagerListener(castListener, CastSession::class.java)
        }
    }

    override fun onDestroy() {
        // Drops the host reference so it is not held after the fragment is destroyed.
        this.activityCallback = null
        super.onDestroy()
    }

    /**
     * Inner class with access to the view model; most callbacks only log, and only
     * onSessionStarting changes state.
     */
    private inner class CastSessionListener : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession?) {
            val castContext = CastContext.getSharedInstance()

            val currentCastSession: CastSession? = castContext?.sessionManager?.currentCastSession
            val remoteMediaClient = currentCastSession?.remoteMediaClient
            Timber.d("onSessionStarting currentCastSession $currentCastSession remoteMediaClient $remoteMediaClient")

            // Casting needs audio mode, so a session start in reader mode forces the switch,
            // bypassing the loading guard with isUserAction false.
            if (!viewModel.isAudioReaderSelected) {
                switchReaderMode(false)
            }
        }

        override fun onSessionStarted(session: CastSession?, sessionId: String?) {
            val castContext = CastContext.getSharedInstance()

            val currentCastSession: CastSession? = castContext?.sessionManager?.currentCastSession
            val remoteMediaClient = currentCastSession?.remoteMediaClient
            Timber.d("onSessionStarted currentCastSession $currentCastSession remoteMediaClient $remoteMediaClient")
        }

        override fun onSessionStartFailed(session: CastSession?, error: Int) {
            Timber.d("onSessionStartFailed")
        }

        override fun onSessionEnding(session: CastSession?) {
            val castContext = CastContext.getSharedInstance()

            val currentCastSession: CastSession? = castContext?.sessionManager?.currentCastSession
            val remoteMediaClient = currentCastSession?.remoteMediaClient
            Timber.d("onSessionEnding currentCastSession $currentCastSession remoteMediaClient $remoteMediaClient")
        }

        override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
            Timber.d("onSessionResumed")
        }

        override fun onSessionResumeFailed(session: CastSession?, error: Int) {
            Timber.d("onSessionResumeFailed")
        }

        override fun onSessionSuspended(session: CastSession?, reason: Int) {
            Timber.d("onSessionSuspended")
        }

        override fun onSessionEnded(session: CastSession?, error: Int) {
            val castContext = CastContext.getSharedInstance()

            val currentCastSession: CastSession? = castContext?.sessionManager?.currentCastSession
            val remoteMediaClient = currentCastSession?.remoteMediaClient
            Timber.d("onSessionEnded currentCastSession $currentCastSession remoteMediaClient $remoteMediaClient")
        }

        override fun onSessionResuming(session: CastSession?, sessionId: String?) {
            Timber.d("onSessionResuming")
        }
    }

}
