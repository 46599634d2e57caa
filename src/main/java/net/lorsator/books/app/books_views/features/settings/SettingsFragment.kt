/*
 * Lists the kids, language, quiz switch, page-swipe age and backpack entry, each read from
 * SettingsViewModel when the view is built and written back through it on change. Kids and the
 * backpack open other destinations through the navigation controller; the language and the age are
 * chosen in single-choice dialogs. When the arguments ask for it, the create-kid screen opens by
 * itself, only once.
 */
package net.lorsator.books.app.books_views.features.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.audio.ui.BaseFragment
import app.settings.viewmodel.SettingsViewModel
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_views.features.child.manage.ManageKidFragment
import net.lorsator.books.app.books_views.views.SettingsItem
import net.lorsator.books.app.books_views.views.SettingsItemSwitch

/**
 * The settings of the parents' area: the kids, the language, the quiz, the page-swipe age and the backpack.
 */
class SettingsFragment : BaseFragment(), SettingsAdapter.OnSettingsItemClickListener {
    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }
    /**
     * One-shot request to open the create-kid screen as soon as the view exists.
     */
    private var showCreateKid = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // True only on a fresh creation whose arguments set the flag; after recreation the earlier
        // navigation already happened.
        showCreateKid = savedInstanceState == null && arguments?.getBoolean("KEY_SETTINGS_SHOW_CREATE_KID") == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_settings).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<RecyclerView>(R.id.rv_settings_kids).adapter =
            SettingsAdapter().also { it.setKids(viewModel.kids); it.listener = this }
        view.findViewById<SettingsItem>(R.id.si_settings_language).run {
            setTitleEnd(viewModel.selectedLanguage.name)
            setOnClickListener { showLanguageDialog() }
        }
        view.findViewById<SettingsItemSwitch>(R.id.si_settings_quiz).switch.run {
            // The switch shows the opposite of the stored disabled flag; the listener is added
            // after isChecked is set, so the first value isn't written back.
            isChecked = !viewModel.isBookQuizDisabled()
            setOnCheckedChangeListener { _, checked -> viewModel.setBookQuizDisabled(!checked) }
        }
        view.findViewById<SettingsItem>(R.id.si_settings_page_swipe).run {
            setTitleEnd(viewModel.getAgeForPageSwiping().toString())
            setOnClickListener { showPageSwipeDialog() }
        }
        view.findViewById<View>(R.id.si_settings_backpack).setOnClickListener { findNavController().navigate(R.id.manageBackpackFragment) }
        // Cleared before navigating, so when this view is built again on return the create-kid
        // screen doesn't open a second time.
        if (showCreateKid) {
            showCreateKid = false
            onAddClicked()
        }
    }

    private fun showLanguageDialog() {
        // The checked item is found with indexOf; a language missing from the list gives -1, so no
        // item is checked.
        val languages = viewModel.languages
        val language = viewModel.selectedLanguage
        AlertDialog.Builder(requireContext()).setTitle(R.string.settings_language)
            .setSingleChoiceItems(languages.map { it.name }.toTypedArray(), languages.indexOf(language),
                                  LanguageDialogClickListener(language, languages, this))
            .setNegativeButton(R.string.settings_cancel, NoOpDialogClickListener.INSTANCE).show()
    }

    private fun showPageSwipeDialog() {
        // Inclusive range: index 0 is AGE_MIN and the last index is AGE_MAX, so the dialog's which
        // maps straight to ages[which].
        val ages = (Kid.AGE_MIN..Kid.AGE_MAX).toList()
        AlertDialog.Builder(requireContext()).setTitle(R.string.settings_page_swipe)
            .setSingleChoiceItems(ages.map { it.toString() }.toTypedArray(), ages.indexOf(viewModel.getAgeForPageSwiping())) { dialog, which ->
                viewModel.setAgeForPageSwiping(ages[which])
                (findCachedView(R.id.si_settings_page_swipe) as SettingsItem).setTitleEnd(ages[which].toString())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.settings_cancel, NoOpDialogClickListener.INSTANCE).show()
    }

    override fun onAddClicked() = findNavController().navigate(R.id.createKidFragment)

    /**
     * ManageKidFragment requires the kid's id under KEY_KID_ID.
     */
    override fun onKidClicked(kid: Kid) = findNavController().navigate(R.id.manageKidFragment, bundleOf(ManageKidFragment.KEY_KID_ID to kid.id))

    /**
     * Null once the view is gone.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        // JvmStatic lets Java code reach the private viewModel.
        @JvmStatic
        fun getViewModel(fragment: SettingsFragment) = fragment.viewModel
    }
}
