/*
 * Robolectric tests for search and the subscription screen, both reached from Home. search() and
 * subscribeFromHome() launch Home, press its search button and take the intent Home starts. They
 * then launch that activity in its own scenario and hand its fragment to the test block, closing
 * both scenarios afterwards. Time is moved by hand with the main looper's idleFor, which is how
 * the search's half-second pause is driven. Purchase outcomes are read from PurchaseViewModel's
 * resultLiveData, after PlayStore.pay or PlayStore.answer has set up the store and buy() has
 * pressed subscribe and passed the parent gate.
 */
package net.lorsator.books.app.books_views.features.search

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.cache.BooksCache
import app.di.purchase.PurchaseViewModel
import app.dialogs.ParentGateDialog
import app.search.viewmodel.SearchViewModel
import app.testing.AppDriver
import app.testing.AppTestRunner
import app.testing.TestUsers
import com.android.vending.PlayStore
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_views.features.book.BookActivity
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity
import net.lorsator.books.app.books_views.features.subscribe.SubscribeActivity
import net.lorsator.books.app.books_views.features.subscribe.SubscribeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/**
 * Search (Home → parent gate → SearchActivity) and the subscription (SubscribeActivity and Play Billing).
 * The Play Store is its stand-in (stubs/playstore), unpaid unless a test pays or sets the store's answer itself.
 */
@RunWith(AppTestRunner::class)
class SearchAndSubscribeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** No background music: Robolectric's looping player doubles its events each loop as the clock moves on. */
    @Before
    fun musicOff() {
        // commit writes at once, so the setting is already stored when Home launches.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_ALLOW_SOUND", false).commit()
    }

    // ---------------------------------------------------------------- search

    @Test
    fun fromHomeTheParentGateOpensSearchAndTypedTextFindsTheServersBooks() {
        // A premium user, whom Home lets through to search.
        TestUsers.premium()
        search(audio = false) { fragment ->
            type(fragment, "lune")
            AppDriver.waitUntil { results(fragment).adapter!!.itemCount == 2 } // Voyage sur la Lune, La Lune qui bâille
        }
    }

    @Test
    fun theModeToggleSearchesAgainInTheOtherMode() {
        TestUsers.premium()
        search(audio = true) { fragment ->
            type(fragment, "lune")
            AppDriver.waitUntil { results(fragment).adapter!!.itemCount == 1 } // only the book with audio
            // The toggle clears the results at once and then searches again after the pause.
            fragment.requireView().findViewById<View>(R.id.textReaderButton).performClick()
            assertEquals(0, results(fragment).adapter!!.itemCount)
            // The 500 ms let the delayed search run in the new mode.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            AppDriver.waitUntil { results(fragment).adapter!!.itemCount == 2 }
        }
    }

    @Test
    fun aResultsBackpackButtonDownloadsItThenTakesItOut() {
        TestUsers.premium()
        search(audio = false) { fragment ->
            type(fragment, "lune qui")
            AppDriver.waitUntil { results(fragment).adapter!!.itemCount == 1 }
            // The first tap downloads the book into the backpack and the second takes it out
            // again.
            tap(results(fragment), R.id.iv_cell_backpack)
            assertTrue(cache().getBooks().any { it.id == "b008" })
            tap(results(fragment), R.id.iv_cell_backpack)
            assertTrue(cache().getBooks().none { it.id == "b008" })
        }
    }

    @Test
    fun aResultOpensTheBookForAPremiumUser() {
        TestUsers.premium()
        search(audio = false) { fragment ->
            type(fragment, "voyage")
            AppDriver.waitUntil { results(fragment).adapter!!.itemCount == 1 }
            // A null id taps the middle of the cell, which opens the book.
            tap(results(fragment), null)
            assertEquals(BookActivity::class.java.name, started()!!.component!!.className)
            // The opened book is stored in the cache as a folder holding just that card.
            assertEquals("b005", cache().folderToShow!!.subcards!!.single().id)
        }
    }

    /** Home lets only a premium user into search: here the screen is opened for the others. */
    @Test
    fun aResultIsLockedForOthersOnboardingWhenSignedInSubscribeOtherwise() {
        // Two passes: a signed-in user is sent to onboarding, and a user with a cleared session is
        // sent to subscribe.
        for ((signedIn, locked) in listOf(true to OnboardingActivity::class.java, false to SubscribeActivity::class.java)) {
            if (signedIn) TestUsers.signedIn() else cache().clearUserSession()
            // Launched directly, without Home, since Home wouldn't let these users into search.
            ActivityScenario.launch<SearchActivity>(SearchActivity.createIntent(app, false)).use { scenario ->
                val fragment = searchFragment(scenario)
                type(fragment, "voyage")
                AppDriver.waitUntil { results(fragment).adapter!!.itemCount == 1 }
                tap(results(fragment), null)
                assertEquals(locked.name, started()!!.component!!.className)
            }
        }
    }

    @Test
    fun searchAsksTheServerOnlyForThreeLettersOrMoreAfterHalfASecondOfPause() {
        TestUsers.premium()
        search(audio = false) { fragment ->
            val asked = { ViewModelProvider(fragment, fragment.viewModelFactory)[SearchViewModel::class.java].searchResults.value != null }
            // Empty text, two letters and three spaces all fall short of three letters, even after
            // a full second.
            for (text in listOf("", "lu", "   ")) {
                fragment.requireView().findViewById<EditText>(R.id.et_search).setText(text)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertTrue(!asked())
            }
            fragment.requireView().findViewById<EditText>(R.id.et_search).setText("lun")
            // 499 ms give no request and one more millisecond gives one, so the pause is exactly
            // 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
            assertTrue(!asked())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            assertTrue(asked())
        }
    }

    // ---------------------------------------------------------- subscription

    @Test
    fun fromHomeAGuestReachesSubscribeWhosePurchaseIsBehindTheParentGateAndEndsUnpaidAsOftenAsItIsPressed() {
        subscribeFromHome { fragment ->
            repeat(2) {
                fragment.requireView().findViewById<View>(R.id.btn_subscribe).performClick()
                // Pressing subscribe shows the gate before anything else, so loading is still
                // hidden.
                assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility) // the gate first
                passGate(fragment)
                // The unpaid store answers with a cancel, so each round ends in an error.
                AppDriver.waitUntil { result(fragment)?.status == Status.ERROR }
                assertEquals(9, result(fragment)!!.code) // the store's USER_CANCELED
                assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility)
                // The dialog is dismissed at the end of each round, so the next round's dialog is
                // the latest one.
                assertEquals(app.getString(R.string.api_default_error), dialogTitle())
                (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
            }
        }
    }

    @Test
    fun thePriceAndTrialComeFromTheStoresSkuDetails() {
        subscribeFromHome { fragment ->
            assertEquals("Try it free for 7 days, then 3,49 € per month.", text(fragment, R.id.tv_subscribe_sub_header))
        }
    }

    @Test
    fun aGuestsPaidPurchaseSucceedsAndClosesSubscribe() {
        subscribeFromHome { fragment ->
            PlayStore.pay("receipt-${UUID.randomUUID()}")
            // The store was paid first, so the purchase it returns succeeds.
            buy(fragment)
            AppDriver.waitUntil { result(fragment)?.status == Status.SUCCESS }
            // A successful purchase finishes the subscribe activity.
            assertTrue(fragment.requireActivity().isFinishing)
        }
    }

    @Test
    fun aPurchaseIsLinkedToTheSignedInUserWhoIsThenPremiumOnTheServer() {
        subscribeFromHome { fragment ->
            TestUsers.signedIn() // as after the login link
            PlayStore.pay("receipt-${UUID.randomUUID()}")
            buy(fragment)
            AppDriver.waitUntil { result(fragment)?.status == Status.SUCCESS }
            // A purchase linked to the signed-in user succeeds with code 1.
            assertEquals(1, result(fragment)!!.code)
            assertTrue(fragment.requireActivity().isFinishing)
        }
        // The server now reports the user as premium.
        assertTrue(runBlocking { TestUsers.users().getCurrentUser() }.body!!.user!!.isPremiumActive())
    }

    @Test
    fun eachFailedPurchaseIsAnErrorWithItsCodeAfterWhichSubscribeWorksAgain() {
        subscribeFromHome { fragment ->
            // the store's answers: item already owned, developer error, service unavailable; then OK
            // with only a lapsed purchase of another SKU in the store
            for ((answer, code) in listOf(7 to 8, 5 to 10, 3 to 7, 0 to 2)) {
                // The store's answer is set for each round before the press.
                PlayStore.answer = answer
                // Only the final round also puts an old purchase of another SKU in the store.
                if (code == 2) PlayStore.pay("receipt-old", "lorsator_books_yearly")
                buy(fragment)
                AppDriver.waitUntil { result(fragment)?.status == Status.ERROR }
                assertEquals(code, result(fragment)!!.code)
                // After each error loading is hidden and the error dialog is shown, then dismissed
                // before the next round.
                assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility)
                assertEquals(app.getString(R.string.api_default_error), dialogTitle())
                (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
            }
        }
    }

    @Test
    fun aPurchaseLinkedToAnotherUserIsRefusedByTheServer() {
        val receipt = "receipt-${UUID.randomUUID()}"
        // Another user registers and links this receipt first, then the session is cleared so Home
        // shows the screen to a guest.
        runBlocking { TestUsers.users().run { register("Bob", TestUsers.newEmail(), TestUsers.PASSWORD); linkPurchase(LorsatorPurchase(PlayStore.SKU, receipt, null, "7", "playstore")) } }
        cache().clearUserSession()
        subscribeFromHome { fragment ->
            TestUsers.signedIn()
            PlayStore.pay(receipt)
            buy(fragment)
            AppDriver.waitUntil { result(fragment)?.status == Status.ERROR }
            // The server's refusal shows up as error code 5.
            assertEquals(5, result(fragment)!!.code)
        }
    }

    @Test
    fun theLoginLinkOpensOnboarding() {
        subscribeFromHome { fragment ->
            fragment.requireView().findViewById<View>(R.id.btn_subscribe_login).performClick()
            assertEquals(OnboardingActivity::class.java.name, started()!!.component!!.className)
        }
    }

    @Test
    fun termsAndPrivacyOpenTheBrowserBehindTheParentGate() {
        subscribeFromHome { fragment ->
            for ((button, url) in listOf(R.id.btn_subscribe_tc to R.string.general_terms_url, R.id.btn_subscribe_pp to R.string.general_privacy_url)) {
                // Each link shows the parent gate first; the browser intent is started only once
                // the gate is passed.
                fragment.requireView().findViewById<View>(button).performClick()
                passGate(fragment)
                val browser = started()!!
                assertEquals(Intent.ACTION_VIEW, browser.action)
                assertEquals(app.getString(url), browser.dataString)
            }
        }
    }

    // --------------------------------------------------------------- helpers

    /** Home in the mode, its search button, the parent gate, then the SearchActivity that Home starts. */
    private fun search(audio: Boolean, block: (SearchFragment) -> Unit) {
        // use closes Home's scenario once the block returns.
        AppDriver.launchHome(audio).use { home ->
            home.onActivity { it.findViewById<View>(R.id.iv_abp_search).performClick() }
            passGate(AppDriver.home(home)!!)
            val intent = started()!!
            // The default is the opposite of audio, so a missing extra fails the check.
            assertEquals(audio, intent.getBooleanExtra("KEY_SEARCH_IS_AUDIO_READER", !audio))
            ActivityScenario.launch<SearchActivity>(intent).use { block(searchFragment(it)) }
        }
    }

    /** Home, whose search button sends a guest to SubscribeActivity. */
    private fun subscribeFromHome(block: (SubscribeFragment) -> Unit) {
        AppDriver.launchHome().use { home ->
            home.onActivity { it.findViewById<View>(R.id.iv_abp_search).performClick() }
            val intent = started()!!
            AppDriver.storeReady()
            ActivityScenario.launch<SubscribeActivity>(intent).use { scenario ->
                var fragment: SubscribeFragment? = null
                // onActivity fills the local, which is why it's read with !! afterwards.
                scenario.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.fcv_subscribe) as SubscribeFragment }
                block(fragment!!)
            }
        }
    }

    /** Subscribe, then the parent gate; the store answers. */
    private fun buy(fragment: SubscribeFragment) {
        fragment.requireView().findViewById<View>(R.id.btn_subscribe).performClick()
        // The store answers the purchase once the gate is passed.
        passGate(fragment)
    }

    private fun searchFragment(scenario: ActivityScenario<SearchActivity>): SearchFragment {
        var fragment: Fragment? = null
        // The search screen is the navigation host's primary fragment.
        scenario.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment }
        return fragment as SearchFragment
    }

    private fun type(fragment: SearchFragment, text: String) {
        fragment.requireView().findViewById<EditText>(R.id.et_search).setText(text)
        // 500 ms is the search's pause, so the typed text has been sent by the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun results(fragment: SearchFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.rv_search)

    /** A finger on the first result: on the view of that id in it, or on the cell. */
    private fun tap(list: RecyclerView, id: Int?) {
        // Lets pending main-looper work run for 100 ms so the first cell is bound before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val cell = list.findViewHolderForAdapterPosition(0)!!.itemView
        val target = id?.let { cell.findViewById<View>(it) }
        // Coordinates are in the list's space: the cell's offset plus the target's centre within
        // the cell; a cell at left 0 with a target at left 300 and width 48 gives x = 324.
        val x = cell.left + (target?.let { it.left + it.width / 2 } ?: (cell.width / 2))
        val y = cell.top + (target?.let { it.top + it.height / 2 } ?: (cell.height / 2))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up carry the same time, so the gesture is a tap rather than a long press.
            val now = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0))
        }
        AppDriver.idle()
    }

    /** A parent's birth year on the gate that [host] shows. */
    private fun passGate(host: Fragment) {
        AppDriver.idle()
        // single() fails unless exactly one gate is showing.
        val gate = host.childFragmentManager.fragments.single { it is ParentGateDialog } as ParentGateDialog
        // Types 1, 9, 8, 0, a birth year far enough back to pass the gate.
        for (id in listOf(R.id.numberButton1, R.id.numberButton9, R.id.numberButton8, R.id.numberButton0)) {
            gate.requireDialog().findViewById<View>(id).performClick()
        }
        AppDriver.idle()
    }

    /**
     * Takes the next start recorded on the application, so each call consumes one started
     * activity.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * A fresh cache on each call over the same preferences, so it reads whatever the app has
     * written.
     */
    private fun cache() = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), Gson())

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Null until a purchase attempt has ended.
     */
    private fun result(fragment: SubscribeFragment) =
        ViewModelProvider(fragment, fragment.viewModelFactory)[PurchaseViewModel::class.java].resultLiveData.value

    /**
     * The title is looked up by AppCompat's own alert title id.
     */
    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
}
