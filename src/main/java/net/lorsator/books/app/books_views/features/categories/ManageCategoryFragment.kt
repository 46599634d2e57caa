/*
 * Shows one category's books and lets the user disable the whole category through a switch, or
 * enable and disable single books through the list adapter. onAttach checks the host and injects
 * dependencies. onCreate validates the arguments and pushes the category into the view model.
 * onViewCreated builds the views and adapter, observes search results and then starts the fetch.
 * Every change marks the activity result as RESULT_OK. Views are cached by id until the view is
 * destroyed.
 */
package net.lorsator.books.app.books_views.features.categories

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.categories.ManageCategoryViewModel
import net.lorsator.books.app.R
import app.audio.ui.BaseFragment
import app.audio.ui.RootTaskAware
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.books_m_vm.data.models.data.Category
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse
import net.lorsator.books.app.books_views.views.SettingsItemSwitch
import timber.log.Timber

class ManageCategoryFragment : BaseFragment() {
    /**
     * Declared lateinit, so it must be set before setupViews hands it to the adapter; reading it
     * earlier throws.
     */
    lateinit var glide: RequestManager
    private val viewModel: ManageCategoryViewModel by viewModels { viewModelFactory }
    private var viewCache: HashMap<Int, View?>? = null
    var adapter: CategoryAdapter? = null
        private set

    // Looks up a view in the fragment's root view and caches it by id
    fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was not found before is looked up again.
        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view, so this returns
            // null and caches nothing.
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before results arrive, because showCards silently skips a null
        // adapter; the fetch starts only after the observer is registered.
        setupViews()
        observeCards()
        loadBooks()
    }

    private fun loadBooks() {
        viewModel.fetchBooksForSelectedCategory()
    }

    /**
     * Runs in onCreate, before any view exists, so setupViews can read the category id and
     * category from the view model. A missing key, an empty or null id, or an id that
     * getCategoryFromId cannot resolve each throws IllegalArgumentException.
     */
    private fun readArguments() {
        arguments?.let { args ->
            if (!args.containsKey("KEY_CATEGORY_ID")) {
                throw IllegalArgumentException("Arguments must contain KEY_CATEGORY_ID")
            }
            val categoryId: String? = args.getString("KEY_CATEGORY_ID")
            if (categoryId.isNullOrEmpty()) {
                throw IllegalArgumentException("KEY_CATEGORY_ID can't be null or empty")
            }
            val category = Category.Companion.getCategoryFromId(categoryId)
            if (category == null) {
                throw IllegalArgumentException("KEY_CATEGORY_ID contains invalid category id")
            }
            viewModel.setCategoryId(categoryId)
            viewModel.setCategory(category)
        } ?: run {
            throw IllegalArgumentException("Arguments cant be null")
        }
    }

    private fun observeCards() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
        // when the view is recreated.
        viewModel.getSearchResults().observe(viewLifecycleOwner, { resource ->
            Timber.d("onChanged %s", resource.status.name)
            // Only SUCCESS changes the UI; LOADING and ERROR are only logged.
            when (resource.status) {
                Status.LOADING -> {
                    Timber.d("loading")
                }

                Status.SUCCESS -> {
                    showCards(resource.data)
                    Timber.d("success")
                }

                Status.ERROR -> {
                    Timber.d("error %s", resource.message)
                }
            }
        })
    }

    private fun setupViews() {
        findToolbar().setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        (findView(R.id.switchItemWidget) as SettingsItemSwitch).switch.isChecked = viewModel.getKid()?.disabledCategories?.contains(viewModel.getCategory()!!)!!
        // A toggle disables or enables the category's books in the view model and redraws every
        // row.
        val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            activity?.setResult(Activity.RESULT_OK)
            viewModel.setBooksDisabled(isChecked)
            adapter?.notifyDataSetChanged()
        }
        (findView(R.id.switchItemWidget) as SettingsItemSwitch).switch.setOnCheckedChangeListener(switchListener)
        adapter = CategoryAdapter(glide, arrayListOf(), viewModel.getKid(), object : CategoryAdapter.BookToggleListener {
            override fun onBookEnabled(id: String) {
                // Enabling a single book unchecks the category switch. The listener is detached
                // for that step; otherwise setBooksDisabled(false) would run for the whole
                // category.
                viewModel.enableBook(id)
                // Uncheck the category switch without triggering its listener
                (findView(R.id.switchItemWidget) as SettingsItemSwitch).switch.setOnCheckedChangeListener(null)
                (findView(R.id.switchItemWidget) as SettingsItemSwitch).switch.isChecked = false
                (findView(R.id.switchItemWidget) as SettingsItemSwitch).switch.setOnCheckedChangeListener(switchListener)
                activity?.setResult(Activity.RESULT_OK)
            }

            override fun onBookDisabled(id: String) {
                // Disabling a single book leaves the category switch as it is.
                viewModel.disableBook(id)
                activity?.setResult(Activity.RESULT_OK)
            }
        })
        (findView(R.id.rv_manage_category) as RecyclerView).adapter = adapter
        // The title comes from the Category whose id matches. With no match, or with the context
        // gone, the toolbar title stays unchanged.
        val category = Category.values().filter { it.id == viewModel.getCategoryId() }
        if (category.isNotEmpty() && context != null) {
            findToolbar().title = context?.getString(category.first().titleRes)
        }
    }

    private fun findToolbar() = findView(R.id.toolbar_manage_category) as Toolbar

    /**
     * A null response is ignored, and the adapter receives the subcards as an array.
     */
    private fun showCards(response: CardsSearchResponse?) {
        if (response != null) {
            adapter?.let {
                it.setBooks(response.subcards.toTypedArray())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked before injection, so an unsuitable activity fails at attach time.
        if (context !is RootTaskAware) {
            throw RuntimeException("Activity must implement ILorsatorActivity")
        }
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This also runs when the fragment is recreated, so the arguments are applied to the view
        // model again.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_manage_category, container, false)
        Timber.d("onCreateView")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops a recreated view from reusing views out of the destroyed
        // hierarchy.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
