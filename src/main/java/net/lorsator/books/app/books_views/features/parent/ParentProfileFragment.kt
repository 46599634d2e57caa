/*
 * Shows the parent's account, premium state and the kid Home shows, and opens onboarding,
 * settings, the website or a support e-mail. showAccount redraws the account part on every resume
 * and after logout, so changes made in other activities appear on return. The website link comes
 * back asynchronously through redirectKeyEvent. The feedback dialogs replace their buttons' click
 * listeners after show(), so a click runs the given listener object instead of just closing the
 * dialog.
 */
package net.lorsator.books.app.books_views.features.parent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.audio.ui.BaseFragment
import app.audio.ui.RootTaskAware
import app.di.user.ParentProfileViewModel
import app.settings.viewmodel.SettingsViewModel
import app.util.NetworkUtils
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity
import net.lorsator.books.app.books_views.features.settings.SettingsActivity
import net.lorsator.books.app.books_views.views.ProfileCell

/**
 * Marks the settings activity's result in onActivityResult.
 */
private const val REQUEST_SETTINGS = 201

/**
 * The parents' area: the account, the kid Home shows, the settings, the website, the support e-mail,
 * and now and then a request for feedback.
 */
class ParentProfileFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer
    lateinit var glide: RequestManager
    val viewModel: ParentProfileViewModel by viewModels { viewModelFactory }
    private val settingsViewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parent_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_parent_profile).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<View>(R.id.si_parent_profile_logout).setOnClickListener {
            // Redrawn here because no onResume follows a logout.
            viewModel.logout()
            activity?.setResult(Activity.RESULT_OK)
            showAccount()
        }
        view.findViewById<View>(R.id.tv_parent_profile_user).setOnClickListener {
            // Only when logged out: onboarding opens straight at linking an account (login false,
            // linkAccount true).
            if (!viewModel.isUserLogged) startActivity(OnboardingActivity.createIntent(it.context, false, true))
        }
        view.findViewById<View>(R.id.pc_parent_profile_kid).setOnClickListener {
            // With no kid yet, settings open at creating a kid.
            openSettings(if (viewModel.selectedKid == null) SettingsActivity.companion.createIntentWithCreateKid(it.context)
                         else SettingsActivity.companion.createIntent(it.context))
        }
        view.findViewById<View>(R.id.si_parent_profile_settings).setOnClickListener { openSettings(SettingsActivity.companion.createIntent(it.context)) }
        view.findViewById<View>(R.id.si_parent_profile_website).setOnClickListener { openWebsite() }
        view.findViewById<View>(R.id.si_parent_profile_support).setOnClickListener { sendSupportEmail() }
        // viewAccount's answer: on success its data is put into the website URL string, an error
        // is shown as a dialog, any other status is ignored.
        settingsViewModel.redirectKeyEvent.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> NetworkUtils.openUrl(requireContext(), getString(R.string.parent_website_url, it.data))
                Status.ERROR -> showDialog(it.message)
                else -> {}
            }
        }
        // Asked only on a fresh creation, so a rotation doesn't ask again.
        if (savedInstanceState == null && viewModel.shouldRequestFeedback()) {
            val dialog = dialog(R.string.parent_feedback_request, R.string.parent_feedback_yes, R.string.parent_feedback_no, R.string.parent_feedback_later)
            // getButton works here because dialog() has already called show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(EnableOnClickListener(dialog, this))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(DisableOnClickListener(dialog, this))
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(DismissOnClickListener(dialog))
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers coming back from onboarding or settings.
        showAccount()
    }

    private fun showAccount() {
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_parent_profile_user).text =
            viewModel.user?.let { "${it.name()}\n${it.email}" } ?: getString(R.string.parent_profile_not_logged)
        view.findViewById<TextView>(R.id.tv_parent_profile_premium)
            .setText(if (viewModel.isUserPremium) R.string.parent_profile_premium else R.string.parent_profile_not_premium)
        // Logout is offered only to a logged-in user.
        view.findViewById<View>(R.id.si_parent_profile_logout).isVisible = viewModel.isUserLogged
        val kid = viewModel.selectedKid
        view.findViewById<ProfileCell>(R.id.pc_parent_profile_kid).run {
            // With no kid the cell asks to add one; otherwise it shows the kid's name as selected.
            setAddKidProfile(kid == null)
            if (kid != null) {
                setText(kid.name)
                applySelection(true)
            }
        }
    }

    private fun openSettings(intent: Intent) {
        (activity as? RootTaskAware)?.rootTask = false
        startActivityForResult(intent, REQUEST_SETTINGS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Settings' RESULT_OK is passed on to this fragment's host activity.
        if (requestCode == REQUEST_SETTINGS && resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Buttons are built with null listeners and the dialog is returned already shown, so callers
     * can swap in their own listeners; the neutral button exists only when given.
     */
    private fun dialog(message: Int, positive: Int, negative: Int, neutral: Int? = null): AlertDialog =
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(positive, null)
            .setNegativeButton(negative, null).apply { neutral?.let { setNeutralButton(it, null) } }.show()

    /** The account's page on the website, through a one-time key from the server. */
    fun openWebsite() = settingsViewModel.viewAccount()

    /**
     * ACTION_SENDTO with a mailto URI is offered to e-mail apps.
     */
    fun sendSupportEmail() = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.parent_support_email))))

    /** After the feedback request: the website for a parent who likes the app, else the support e-mail. */
    fun showRequestSuggestion(show: Boolean) {
        // Two buttons only: no neutral one is passed.
        val dialog = dialog(if (show) R.string.parent_suggestion_website else R.string.parent_suggestion_email,
                            R.string.parent_suggestion_ok, R.string.parent_feedback_later)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ConditionalOnClickListener(dialog, this, show))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(DismissOnClickListener(dialog))
    }
}
