package net.lorsator.books.app.books_views.features.search

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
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
import app.audio.ui.BaseFragment
import app.data.cache.BooksCache
import app.di.BooksApp
import app.di.purchase.PurchaseViewModel
import app.dialogs.ParentGateDialog
import app.search.viewmodel.SearchViewModel
import app.testing.AppDriver
import app.testing.AppTestRunner
import app.testing.TestUsers
import com.google.android.gms.internal.play_billing.zzd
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
 * There is no Play Store: where a test needs one, [PlayStore] is the billing service the library binds, with the
 * app's SKU and the purchases the test makes, and the test sends the store's purchase answer as its broadcast.
 */
@RunWith(AppTestRunner::class)
class SearchAndSubscribeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = PlayStore()

    /** No background music: Robolectric's looping player doubles its events each loop as the clock moves on. */
    @Before
    fun musicOff() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_ALLOW_SOUND", false).commit()
    }

    // ---------------------------------------------------------------- search

    @Test
    fun fromHomeTheParentGateOpensSearchAndTypedTextFindsTheServersBooks() {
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
            fragment.requireView().findViewById<View>(R.id.textReaderButton).performClick()
            assertEquals(0, results(fragment).adapter!!.itemCount)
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
            tap(results(fragment), null)
            assertEquals(BookActivity::class.java.name, started()!!.component!!.className)
            assertEquals("b005", cache().folderToShow!!.subcards!!.single().id)
        }
    }

    /** Home lets only a premium user into search: here the screen is opened for the others. */
    @Test
    fun aResultIsLockedForOthersOnboardingWhenSignedInSubscribeOtherwise() {
        for ((signedIn, locked) in listOf(true to OnboardingActivity::class.java, false to SubscribeActivity::class.java)) {
            if (signedIn) TestUsers.signedIn() else cache().clearUserSession()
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
            for (text in listOf("", "lu", "   ")) {
                fragment.requireView().findViewById<EditText>(R.id.et_search).setText(text)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertTrue(!asked())
            }
            fragment.requireView().findViewById<EditText>(R.id.et_search).setText("lun")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
            assertTrue(!asked())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            assertTrue(asked())
        }
    }

    // ---------------------------------------------------------- subscription

    @Test
    fun fromHomeAGuestReachesSubscribeWhosePurchaseIsBehindTheParentGateAndAnsweredStoreNotReady() {
        subscribeFromHome { fragment ->
            assertEquals("Try it free for 7 days, then 4,99€ per month.", text(fragment, R.id.tv_subscribe_sub_header))
            fragment.requireView().findViewById<View>(R.id.btn_subscribe).performClick()
            assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility)
            passGate(fragment)
            assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility)
            assertEquals(Status.LOADING, result(fragment)!!.status)
            // no Play Store: billing never connected, so an OK from the store cannot be checked
            store.answer(0)
            AppDriver.waitUntil { result(fragment)?.status == Status.ERROR }
            assertEquals(0, result(fragment)!!.code)
            assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility)
            assertEquals(app.getString(R.string.api_default_error), dialogTitle())
        }
    }

    @Test
    fun thePriceAndTrialComeFromTheStoresSkuDetails() {
        store.install()
        subscribeFromHome { fragment ->
            assertEquals("Try it free for 14 days, then 3,49 € per month.", text(fragment, R.id.tv_subscribe_sub_header))
        }
    }

    @Test
    fun aPurchaseIsLinkedToTheSignedInUserWhoIsThenPremiumOnTheServer() {
        store.install()
        subscribeFromHome { fragment ->
            TestUsers.signedIn() // as after the login link
            store.purchases += PlayStore.SKU to "receipt-${UUID.randomUUID()}"
            buy(fragment)
            AppDriver.waitUntil { result(fragment)?.status == Status.SUCCESS }
            assertEquals(1, result(fragment)!!.code)
            assertTrue(fragment.requireActivity().isFinishing)
        }
        assertTrue(runBlocking { TestUsers.users().getCurrentUser() }.body!!.user!!.isPremiumActive())
    }

    @Test
    fun eachFailedPurchaseIsAnErrorWithItsCodeAfterWhichSubscribeWorksAgain() {
        store.install()
        subscribeFromHome { fragment ->
            // the store's answers: item already owned, user cancelled, developer error, service unavailable; then OK
            // with only a lapsed purchase of another SKU in the store, and OK with a new one that a guest cannot link (401)
            for ((answer, code) in listOf(7 to 8, 1 to 9, 5 to 10, 3 to 7, 0 to 2, 0 to 6)) {
                if (code == 2) store.purchases += "lorsator_books_yearly" to "receipt-old"
                if (code == 6) store.purchases += PlayStore.SKU to "receipt-${UUID.randomUUID()}"
                buy(fragment, answer)
                AppDriver.waitUntil { result(fragment)?.status == Status.ERROR }
                assertEquals(code, result(fragment)!!.code)
                assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.fl_loading).visibility)
                assertEquals(app.getString(R.string.api_default_error), dialogTitle())
                (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
            }
        }
    }

    @Test
    fun aPurchaseLinkedToAnotherUserIsRefusedByTheServer() {
        val receipt = "receipt-${UUID.randomUUID()}"
        runBlocking { TestUsers.users().run { register("Bob", TestUsers.newEmail(), TestUsers.PASSWORD); linkPurchase(LorsatorPurchase(PlayStore.SKU, receipt, null, "7", "playstore")) } }
        cache().clearUserSession()
        store.install()
        subscribeFromHome { fragment ->
            TestUsers.signedIn()
            store.purchases += PlayStore.SKU to receipt
            buy(fragment)
            AppDriver.waitUntil { result(fragment)?.status == Status.ERROR }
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
        AppDriver.launchHome(audio).use { home ->
            home.onActivity { it.findViewById<View>(R.id.iv_abp_search).performClick() }
            passGate(AppDriver.home(home)!!)
            val intent = started()!!
            assertEquals(audio, intent.getBooleanExtra("KEY_SEARCH_IS_AUDIO_READER", !audio))
            ActivityScenario.launch<SearchActivity>(intent).use { block(searchFragment(it)) }
        }
    }

    /** Home, whose search button sends a guest to SubscribeActivity. */
    private fun subscribeFromHome(block: (SubscribeFragment) -> Unit) {
        AppDriver.launchHome().use { home ->
            home.onActivity { it.findViewById<View>(R.id.iv_abp_search).performClick() }
            val intent = started()!!
            if (store.installed) { // the store's SKU details arrive once billing is connected
                val billing = BaseFragment().also { (app as BooksApp).appComponent.inject(it) }.viewModelFactory.create(PurchaseViewModel::class.java)
                AppDriver.waitUntil { billing.getPurchase() != null }
            }
            ActivityScenario.launch<SubscribeActivity>(intent).use { scenario ->
                var fragment: SubscribeFragment? = null
                scenario.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.fcv_subscribe) as SubscribeFragment }
                block(fragment!!)
            }
        }
    }

    /** Subscribe, the parent gate, the store's purchase screen, then the store's answer. */
    private fun buy(fragment: SubscribeFragment, answer: Int = 0) {
        fragment.requireView().findViewById<View>(R.id.btn_subscribe).performClick()
        passGate(fragment)
        AppDriver.waitUntil { started()?.component?.className == "com.android.billingclient.api.ProxyBillingActivity" }
        store.answer(answer)
    }

    private fun searchFragment(scenario: ActivityScenario<SearchActivity>): SearchFragment {
        var fragment: Fragment? = null
        scenario.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment }
        return fragment as SearchFragment
    }

    private fun type(fragment: SearchFragment, text: String) {
        fragment.requireView().findViewById<EditText>(R.id.et_search).setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun results(fragment: SearchFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.rv_search)

    /** A finger on the first result: on the view of that id in it, or on the cell. */
    private fun tap(list: RecyclerView, id: Int?) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val cell = list.findViewHolderForAdapterPosition(0)!!.itemView
        val target = id?.let { cell.findViewById<View>(it) }
        val x = cell.left + (target?.let { it.left + it.width / 2 } ?: (cell.width / 2))
        val y = cell.top + (target?.let { it.top + it.height / 2 } ?: (cell.height / 2))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0))
        }
        AppDriver.idle()
    }

    /** A parent's birth year on the gate that [host] shows. */
    private fun passGate(host: Fragment) {
        AppDriver.idle()
        val gate = host.childFragmentManager.fragments.single { it is ParentGateDialog } as ParentGateDialog
        for (id in listOf(R.id.numberButton1, R.id.numberButton9, R.id.numberButton8, R.id.numberButton0)) {
            gate.requireDialog().findViewById<View>(id).performClick()
        }
        AppDriver.idle()
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun cache() = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), Gson())

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun result(fragment: SubscribeFragment) =
        ViewModelProvider(fragment, fragment.viewModelFactory)[PurchaseViewModel::class.java].resultLiveData.value

    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /** The Play Store's billing service, bound by the real billing library: the app's SKU and the test's purchases
     * (SKU to receipt; only the app's SKU renews). */
    private class PlayStore {
        val purchases = mutableListOf<Pair<String, String>>()
        var installed = false

        fun install() {
            installed = true
            val app = ApplicationProvider.getApplicationContext<Application>()
            val component = ComponentName("com.android.vending", "InAppBillingService")
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
            val binder = Binder()
            val service = java.lang.reflect.Proxy.newProxyInstance(zzd::class.java.classLoader, arrayOf(zzd::class.java)) { _, method, _ ->
                when (method.returnType) {
                    Int::class.javaPrimitiveType -> 0
                    Bundle::class.java -> Bundle().apply {
                        putStringArrayList("DETAILS_LIST", arrayListOf("""{"productId":"$SKU","type":"subs","price":"3,49 €","freeTrialPeriod":"P14D","subscriptionPeriod":"P1M"}"""))
                        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(purchases.map { it.first }))
                        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(purchases.map { (sku, receipt) ->
                            """{"productId":"$sku","purchaseToken":"$receipt","purchaseTime":${System.currentTimeMillis()},"autoRenewing":${sku == SKU}}"""
                        }))
                        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(purchases.map { "" }))
                    }
                    else -> binder
                }
            }
            binder.attachInterface(service as IInterface, "com.android.vending.billing.IInAppBillingService")
            shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        }

        /** The store's answer to the purchase, as its broadcast to the billing library. */
        fun answer(responseCode: Int) {
            ApplicationProvider.getApplicationContext<Application>()
                .sendBroadcast(Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", responseCode))
            AppDriver.idle()
        }

        companion object {
            const val SKU = "lorsator_books_monthly_7_days_trial"
        }
    }
}
