package app.testing

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.audio.ui.BaseFragment
import app.di.BooksApp
import app.di.purchase.PurchaseViewModel
import net.lorsator.books.app.R
import net.lorsator.books.app.books_views.features.home.HomeFragment
import net.lorsator.books.app.books_views.features.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as a user does, from its launcher.
 */
object AppDriver {
    /** Runs the main looper until the condition holds (the app's work runs on other threads too). */
    fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
        // The multiplication is in Long, e.g. 20 seconds gives a deadline 20 000 ms ahead.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        // Runs queued main-thread work first, so a condition that already holds returns without
        // sleeping.
        idle()
        while (!condition()) {
            // Fails the test instead of hanging. The check comes before the sleep, so it can end
            // up to one sleep past the deadline.
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Runs the tasks already queued on the main looper.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The launcher activity, as the system starts it. */
    fun launch(): ActivityScenario<MainActivity> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Starts the intent a launcher would, so the manifest's launcher activity is the one under
        // test; !! fails if there is none.
        return ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    /** The launcher, then a mode, then Home with its first cards. */
    fun launchHome(audio: Boolean = false): ActivityScenario<MainActivity> {
        val scenario = launch()
        // In this app, first_mode_button chooses audio.
        scenario.onActivity { it.findViewById<View>(if (audio) R.id.first_mode_button else R.id.second_mode_button).performClick() }
        // A missing fragment, view or adapter counts as zero items.
        waitUntil { (home(scenario)?.view?.findViewById<RecyclerView>(R.id.rv_home_main)?.adapter?.itemCount ?: 0) > 0 }
        return scenario
    }

    /** Waits for the Play Store's SKU details, which the app's billing asks for once it is connected. */
    fun storeReady() {
        // A bare BaseFragment is injected only to borrow the app's view-model factory.
        val billing = BaseFragment().also { ApplicationProvider.getApplicationContext<BooksApp>().appComponent.inject(it) }
            .viewModelFactory.create(PurchaseViewModel::class.java)
        waitUntil { billing.getPurchase() != null }
    }

    fun home(scenario: ActivityScenario<MainActivity>): HomeFragment? = current(scenario) as? HomeFragment

    fun current(scenario: ActivityScenario<MainActivity>): Fragment? {
        var fragment: Fragment? = null
        // onActivity runs the block before it returns, so fragment is set by the time it is read.
        scenario.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.fl_main_container) }
        return fragment
    }
}
