/*
 * Builds the onboarding navigation graph at run time so the intent's extras choose the first
 * screen, and checks the app version on a fresh start. The version answer shows the update dialog,
 * either forced or as a suggestion; the dialog reports Update, which opens the store page, or
 * Skip, which records the current time. The activity finishes with RESULT_OK when showSlides is
 * called.
 */
package net.lorsator.books.app.books_views.features.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.audio.ui.BaseActivity
import app.di.BooksApp
import app.di.menu.OnboardingViewModel
import app.dialogs.UpdateAppDialog
import app.util.NetworkUtils
import net.lorsator.books.app.R

/**
 * Onboarding: the intro, then log in, or link an account and register.
 */
class OnboardingActivity : BaseActivity(), OnboardingView, UpdateAppDialog.UpdateAppListener {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as BooksApp).appComponent.inject(this)
        setContentView(R.layout.activity_onboarding)
        // The graph is inflated here rather than in the layout so its start destination can be
        // changed before it is set on the controller.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_onboarding) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.onboarding)
        // Login wins when both extras are true; with neither, the graph's own start screen is
        // used.
        if (intent.getBooleanExtra(KEY_LOGIN, false)) {
            graph.startDestination = R.id.loginFragment
        } else if (intent.getBooleanExtra(KEY_LINK_ACCOUNT, false)) {
            graph.startDestination = R.id.introLinkAccount
        }
        navController.graph = graph
        viewModel.versionData.observe(this) { resource ->
            val version = resource.data ?: return@observe
            // A forced update is always shown; a suggestion needs an out-of-date app and the view
            // model's consent.
            if (version.forceUpdate) {
                showUpdateApp(true)
            } else if (!version.upToDate && viewModel.shouldShowSuggestUpdate()) {
                showUpdateApp(false)
            }
        }
        // Asked only on a fresh start; after recreation the observer still receives versionData's
        // latest value.
        if (savedInstanceState == null) {
            viewModel.checkVersion((application as BooksApp).flavor)
        }
    }

    private fun showUpdateApp(forceUpdate: Boolean) {
        UpdateAppDialog.FACTORY.newInstance(forceUpdate).show(supportFragmentManager, TAG_UPDATE_APP)
    }

    override fun onUpdate() {
        NetworkUtils.openUrl(this, (application as BooksApp).marketUrl)
    }

    override fun onSkip() {
        viewModel.setLastShownSuggestUpdateMillis(System.currentTimeMillis())
    }

    override fun showLoading() {}

    override fun showSlides() {
        setResult(RESULT_OK)
        finish()
    }

    override fun showError() {}

    companion object {
        private const val KEY_LOGIN = "KEY_LOGIN"
        private const val KEY_LINK_ACCOUNT = "KEY_LINK_ACCOUNT"
        private const val TAG_UPDATE_APP = "TAG_UPDATE_APP"

        @JvmStatic
        fun createIntent(context: Context): Intent = createIntent(context, false)

        /**
         * JvmOverloads also gives Java callers a (context, login) form with linkAccount false.
         */
        @JvmOverloads
        fun createIntent(context: Context, login: Boolean, linkAccount: Boolean = false): Intent =
            Intent(context, OnboardingActivity::class.java)
                .putExtra(KEY_LOGIN, login)
                .putExtra(KEY_LINK_ACCOUNT, linkAccount)
    }
}
