/*
 * Edits one kid, chosen by the id in the arguments. onCreate asks KidViewModel to load the kid,
 * and each time selectedKidData emits, the form, toolbar, picture and category list are drawn
 * again. Save, delete and select write through the view models and set RESULT_OK on the host
 * activity. Category screens and the picture taker report back through onActivityResult: a
 * category result reloads the kid but keeps what was typed, and a new picture takes the place of
 * the pending one.
 */
package net.lorsator.books.app.books_views.features.child.manage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.audio.ui.BaseFragment
import app.audio.ui.RootTaskAware
import app.settings.viewmodel.SettingsViewModel
import app.vm.kid.KidViewModel
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Category
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.categories.ManageCategoryActivity
import net.lorsator.books.app.books_views.features.child.kidAge
import net.lorsator.books.app.books_views.features.child.kidName
import net.lorsator.books.app.books_views.features.child.setupKidForm
import net.lorsator.books.app.books_views.features.child.takeKidPicture
import net.lorsator.books.app.books_views.views.SettingsItem

/**
 * Tells a category screen's result apart from the picture results that takeKidPicture checks.
 */
private const val REQUEST_CATEGORY = 302

/**
 * A kid's profile: name, age and picture to edit, the kid Home shows, the categories of the kid Home shows, delete.
 */
class ManageKidFragment : BaseFragment() {
    /**
     * Both are set by appComponent.inject in onAttach; glide loads the kid picture and is handed
     * to takeKidPicture.
     */
    lateinit var audioController: SoundEffectPlayer
    lateinit var glide: RequestManager
    /**
     * Built by viewModelFactory, so injection in onAttach has to run before the first use in
     * onCreate.
     */
    private val viewModel: KidViewModel by viewModels { viewModelFactory }
    private val settingsViewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was started without arguments.
        viewModel.kidId = requireArguments().getString(KEY_KID_ID)
        viewModel.findKid()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_manage_kid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null emissions are ignored; every non-null one redraws the whole screen through showKid.
        viewModel.selectedKidData.observe(viewLifecycleOwner) { kid -> kid?.let { showKid(view, it) } }
        view.findViewById<View>(R.id.btn_kid_save).setOnClickListener {
            // Order: the form's values go to the view model, then the kid is saved, then the
            // picture only when one was taken (pendingImagePath is empty otherwise), and only then
            // the screen closes.
            viewModel.kidName = kidName()
            viewModel.age = kidAge()
            viewModel.saveKid()
            if (viewModel.pendingImagePath.isNotEmpty()) viewModel.saveProfileImage(requireContext())
            done()
        }
        view.findViewById<View>(R.id.si_kid_select).setOnClickListener {
            // Redrawing the categories with the new selection shows this kid's categories and
            // hides this button.
            settingsViewModel.setSelectedKid(viewModel.selectedKid!!)
            activity?.setResult(Activity.RESULT_OK)
            showCategories(view, viewModel.selectedKid!!)
        }
        view.findViewById<View>(R.id.si_kid_delete).setOnClickListener {
            viewModel.deleteSelectedKid()
            done()
        }
    }

    private fun showKid(view: View, kid: Kid) {
        // Shown again (back from a category): the name and age being edited stay
        val edited = viewModel.selectedKid?.let { viewModel.kidName to viewModel.age }
        viewModel.setSelectedKid(kid)
        setupKidForm(view, edited?.first ?: viewModel.kidName, edited?.second ?: viewModel.age)
        view.findViewById<Toolbar>(R.id.toolbar_kid).title = kid.name
        // With no picture URI nothing is loaded and the layout's own image stays.
        kid.getProfileImageUri(view.context)?.let { glide.load(it).into(view.findViewById<ImageView>(R.id.iv_kid_picture)) }
        showCategories(view, kid)
    }

    private fun showCategories(view: View, kid: Kid) {
        // The categories are managed for the kid Home shows
        val shown = kid.id == settingsViewModel.selectedKid?.id
        view.findViewById<View>(R.id.si_kid_select).isVisible = !shown
        val categories = view.findViewById<LinearLayout>(R.id.ll_kid_categories)
        // Cleared first so a redraw doesn't add a second set of items; a kid that isn't shown ends
        // up with an empty list.
        categories.removeAllViews()
        if (shown) for (category in Category.values()) {
            categories.addView(SettingsItem(view.context, null).apply {
                tvTitle.setText(category.titleRes)
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    if (category in kid.disabledCategories) category.drawableResDisabled else category.drawableRes, 0, 0, 0)
                setOnClickListener { openCategory(category) }
            })
        }
    }

    private fun openCategory(category: Category) {
        (activity as? RootTaskAware)?.rootTask = false
        startActivityForResult(ManageCategoryActivity.Companion.createIntent(requireContext(), category.id), REQUEST_CATEGORY)
    }

    private fun done() {
        activity?.setResult(Activity.RESULT_OK)
        findNavController().popBackStack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The form is read into the view model before findKid, so the emission that follows keeps
        // the typed name and age through showKid's edited pair.
        if (requestCode == REQUEST_CATEGORY && resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            viewModel.kidName = kidName()
            viewModel.age = kidAge()
            viewModel.findKid()
        }
        // Every result reaches takeKidPicture; when it gives back a path, the old pending image is
        // deleted first so only the newest one is pending.
        takeKidPicture(glide, requestCode, resultCode, data)?.let {
            viewModel.deletePendingImage(context)
            viewModel.pendingImagePath = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only when the fragment leaves for good, not when it is rebuilt for a configuration
        // change.
        if (isRemoving) viewModel.deletePendingImage(context)
    }

    companion object {
        /**
         * SettingsFragment passes the kid's id under this key.
         */
        const val KEY_KID_ID = "KEY_KID_ID"
    }
}
