/*
 * Runs a book search screen: typing into the search field starts a debounced query through the
 * view model, and each successful result replaces the cards in the list. Two toggle buttons switch
 * between audio and text reader modes; each switch restyles both buttons, empties the list and
 * reruns the current query. Card actions (download, delete, open) go ahead only for premium users;
 * other users hear a lock sound and are sent to onboarding or subscription. Search results,
 * backpack progress and a backpack-full flag arrive through LiveData bound to the view lifecycle.
 * Setup in onViewCreated must build the adapter before the observers that write to it are
 * registered.
 */
package net.lorsator.books.app.books_views.features.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.RequestManager
import timber.log.Timber
import app.search.viewmodel.SearchViewModel
import net.lorsator.books.app.R
import app.audio.ui.BaseFragment
import app.audio.ui.RootTaskAware
import app.books.client.core.ui.helpers.KeyboardUtils
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer.SoundEffect
import net.lorsator.books.app.books_views.features.book.BookActivity
import net.lorsator.books.app.books_views.features.home.adapter.CardActionListener
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity
import net.lorsator.books.app.books_views.features.subscribe.SubscribeActivity

class SearchFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer
    lateinit var glide: RequestManager
    private lateinit var searchAdapter: CardListAdapter
    private var textWatcher: TextWatcher? = null

    /**
     * The view model is scoped to this fragment and built by the factory supplied by the base
     * class.
     */
    private val viewModel by viewModels<SearchViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reader mode is read from the arguments only on first creation. When the fragment is
        // recreated from saved state, the mode already held by the view model is left as it is.
        if (savedInstanceState == null) restoreAudioReaderState()
    }

    private fun restoreAudioReaderState() {
        // A missing arguments bundle or a missing key gives false, which selects the text reader.
        val isAudioReader = arguments?.getBoolean("KEY_SEARCH_IS_AUDIO_READER") ?: false
        viewModel.setAudioReaderSelected(isAudioReader)
        Timber.d("isAudioReader ${viewModel.isAudioReaderSelected()}")
    }

    /**
     * Set in onAttach to the host activity and cleared in onDetach. Only openSubscribe uses it.
     */
    private var lorsatorActivity: RootTaskAware? = null

    /**
     * Every observer uses the view lifecycle, so delivery stops when the view is destroyed. This
     * must run after setupRecyclerView, because the progress observer writes to the lateinit
     * adapter.
     */
    private fun observeViewModel() {
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            Timber.d("onChanged %s", result.status.name)
            // LOADING and ERROR only log, so the cards already in the list stay on screen until
            // the next success or clear.
            when (result.status) {
                Status.LOADING -> {
                    Timber.d("loading")
                }

                Status.SUCCESS -> {
                    bindSearchResults(result.data)
                    Timber.d("success")
                }

                Status.ERROR -> {
                    Timber.d("error %s", result.message)
                }
            }
        }

        viewModel.backpackProgressLiveData.observe(viewLifecycleOwner) { event ->
            Timber.d("backpackLiveData $event")
            searchAdapter.updateBackPackProgress(event)
        }

        // The dialog is shown only when the flag is true. A false value is ignored.
        viewModel.backpackFullLiveData.observe(viewLifecycleOwner) { event ->
            if (event) {
                showErrorDialog()
            }
        }
    }

    private fun setupRecyclerView() {
        val adapterCallback = object : CardActionListener {
            override fun deleteBookFromBackpack(book: Card) {
                deleteBookIfPremium(book)
            }

            override fun downloadBookToBackpack(book: Card) {
                downloadBookIfPremium(book)
            }

            override fun onCardClicked(game: Card) {
                super.onCardClicked(game)
            }

            override fun onRefresh() {}
            override fun onPositionSelected(position: Int) {
            }

            override fun onCardSelectionChanged(card: Card, isSelected: Boolean) {
            }

            // A moved card is treated as an open request, and its position is passed as the book
            // level.
            override fun onCardMoved(folder: Card, position: Int) {
                if (viewModel.isUserPremium()) {
                    audioController.playEffect(SoundEffect.GENERAL_BUTTON)
                    openBookActivity(folder, position)
                } else {
                    handleLockedContent()
                }
            }
        }


        searchAdapter = CardListAdapter(requireContext(), glide, adapterCallback)
        val itemRecycler = requireView().findViewById<RecyclerView>(R.id.rv_search)
        itemRecycler.adapter = searchAdapter
        // The adapter is also registered as a touch listener, so it receives item touch events
        // along with binding rows.
        itemRecycler.addOnItemTouchListener(searchAdapter)


        val decoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)

        // The custom divider is applied only if the drawable resolves. Otherwise the decoration
        // keeps its default drawable.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.divider
        )?.let { decoration.setDrawable(it) }

        requireView().findViewById<RecyclerView>(R.id.rv_search).addItemDecoration(decoration)

        val animator = itemRecycler.itemAnimator
        // Turning off change animations lets rows updated in place, such as by backpack progress
        // events, redraw without the cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * A null response is ignored. Otherwise the list is replaced by the response's subcards.
     */
    private fun bindSearchResults(cardsResponse: CardsSearchResponse?) {
        cardsResponse?.let {
            searchAdapter.setCards(it.subcards.toTypedArray())
        }
    }

    private fun deleteBookIfPremium(item: Card) {
        if (viewModel.isUserPremium()) {
            audioController.playEffect(SoundEffect.GENERAL_BUTTON)
            viewModel.deleteBookFromBackpack(item)
        } else {
            handleLockedContent()
        }
    }

    // Handle downloading a book if the user is premium
    private fun downloadBookIfPremium(item: Card) {
        if (viewModel.isUserPremium()) {
            audioController.playEffect(SoundEffect.GENERAL_BUTTON)
            viewModel.downloadBookToBackpack(item)
        } else {
            handleLockedContent()
        }
    }

    private fun clearAdapter() {
        searchAdapter.clearCards()
    }


    /**
     * The lock sound always plays first. A logged-in non-premium user is sent to onboarding, and a
     * user who is not logged in is sent to subscribe.
     */
    private fun handleLockedContent() {
        audioController.playEffect(SoundEffect.LOCK)
        if (viewModel.isUserLogged()) {
            openOnboarding()
        } else {
            openSubscribe()
        }
    }

    private fun onQueryChanged(query: Editable) {
        viewModel.searchBooks(query)
    }

    /**
     * The two buttons are styled as mutually exclusive: the selected one gets the selected
     * background, text colour and icon, and the other gets the unselected set. The shared reader
     * icon shows the speaker for audio mode and the info image for text mode.
     */
    private fun updateReaderToggle() {
        if (viewModel.isAudioReaderSelected()) {
            with(requireView().findViewById<AppCompatButton>(R.id.audioReaderButton)) {
                setBackgroundResource(R.drawable.bg_selected)
                this@SearchFragment.context?.let { setTextColor(ContextCompat.getColor(it, R.color.color_msdt_textOnSelectedFirst)) }
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_toggle_selected, 0, 0, 0)
            }
            with(requireView().findViewById<AppCompatButton>(R.id.textReaderButton)) {
                setBackgroundResource(R.drawable.bg_unselected)
                this@SearchFragment.context?.let { setTextColor(ContextCompat.getColor(it, R.color.color_msdt_textOnUnselectedFirst)) }
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.toggle_speaker_unselected, 0, 0, 0)
            }
            requireView().findViewById<AppCompatImageView>(R.id.readerIcon)
                .setImageResource(R.drawable.toggle_speaker_selected)
        } else {
            with(requireView().findViewById<AppCompatButton>(R.id.audioReaderButton)) {
                setBackgroundResource(R.drawable.bg_unselected)
                this@SearchFragment.context?.let { setTextColor(ContextCompat.getColor(it, R.color.color_msdt_textOnUnselectedFirst)) }
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.toggle_speaker_unselected, 0, 0, 0)
            }
            with(requireView().findViewById<AppCompatButton>(R.id.textReaderButton)) {
                setBackgroundResource(R.drawable.bg_selected)
                this@SearchFragment.context?.let { setTextColor(ContextCompat.getColor(it, R.color.color_msdt_textOnSelectedFirst)) }
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_toggle_selected, 0, 0, 0)
            }
            requireView().findViewById<AppCompatImageView>(R.id.readerIcon)
                .setImageResource(R.drawable.toggle_info_selected)
        }
    }

    /**
     * The card is saved in the view model before the activity starts. Nothing happens if the
     * fragment is not attached, and play defaults to false.
     */
    private fun openBookActivity(book: Card, bookLevel: Int, play: Boolean = false) {
        activity?.let {
            viewModel.saveFolder(book)
            startActivity(
                BookActivity.createIntent(
                    it,
                    viewModel.isAudioReaderSelected(),
                    book,
                    bookLevel,
                    play
                )
            )
        }
    }

    private fun setupListeners() {
        // The toggles are styled from the view model state before any click listener can change
        // it.
        updateReaderToggle()

        requireView().findViewById<AppCompatImageView>(R.id.closeButton).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<AppCompatButton>(R.id.audioReaderButton).setOnClickListener {
            viewModel.setAudioReaderSelected(true)
            updateReaderToggle()
            clearAdapter()
            val editText = requireView().findViewById<AppCompatEditText>(R.id.et_search)
            // Feeding the current text back into the watcher reruns the search in the new mode
            // after the normal debounce delay. The watcher is assigned later in this method,
            // before any click can arrive.
            textWatcher?.afterTextChanged(editText.text)
        }

        requireView().findViewById<AppCompatButton>(R.id.textReaderButton).setOnClickListener {
            viewModel.setAudioReaderSelected(false)
            updateReaderToggle()
            clearAdapter()
            val editText = requireView().findViewById<AppCompatEditText>(R.id.et_search)
            textWatcher?.afterTextChanged(editText.text)
        }

        setupRecyclerView()

        // The handler is tied to the main looper, so the delayed search and any adapter clear run
        // on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        // Holds the single pending search so that a newer edit can cancel it.
        var runnable: Runnable? = null

        // Debounced search: runs 500 ms after the last edit, only for queries of at least 3 characters
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(query: Editable?) {
                // Any search still waiting from an earlier edit is cancelled, so only the last
                // edit within 500 ms runs.
                runnable?.let { handler.removeCallbacks(it) }

                Timber.d("query %s", query)

                runnable = Runnable {
                    // For example, "ab" or "   " only clears the list, while "abc" clears it and
                    // then searches. The list is cleared in both branches so stale results never
                    // stay under a new query.
                    if (query.isNullOrBlank() || query.length < 3) {
                        clearAdapter()
                    } else {
                        clearAdapter()
                        onQueryChanged(query)
                    }
                }

                // The non-null assertion holds because runnable was assigned just above on the
                // main thread.
                handler.postDelayed(runnable!!, 500)
            }
        }
        val editText = requireView().findViewById<AppCompatEditText>(R.id.et_search)
        editText.addTextChangedListener(textWatcher)
        // Any editor action hides the keyboard. Returning false lets the field's default action
        // handling continue.
        editText.setOnEditorActionListener { _, _, _ ->
            view?.let { view ->
                KeyboardUtils.hideKeyboard(
                    view
                )
            }
            false
        }
    }

    private fun showErrorDialog() {
        context?.let {
            showDialog(
                it.getString(R.string.error_title),
                it.getString(R.string.error_message)
            )
        }
    }

    //========================================
    //               Navigation
    //========================================


    private fun openOnboarding() {
        activity?.let {
            val intent = OnboardingActivity.createIntent(it)
            startActivity(intent)
        }
    }

    private fun openSubscribe() {
        activity?.let {
            // The host's root-task flag is cleared before the subscribe screen is launched.
            lorsatorActivity?.rootTask = false
            val intent = SubscribeActivity.Companion.createIntent(it)
            startActivity(intent)
        }
    }

    //========================================
    //                LifeCycle
    //========================================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    // region Fragment lifecycle callback
    // ---------------------------------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement RootTaskAware or attaching fails with an exception. The
        // following inject call is expected to fill the lateinit glide and audioController fields
        // before onViewCreated uses them.
        lorsatorActivity = when (context) {
            is RootTaskAware -> context
            else -> throw RuntimeException("Activity must implement ILorsatorActivity")
        }
        appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.fragment_search,
            container, false
        )
        Timber.d("onCreateView")
        return view
    }

    override fun onDetach() {
        // The host reference is dropped on detach so the fragment does not hold the activity after
        // it leaves.
        lorsatorActivity = null
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
