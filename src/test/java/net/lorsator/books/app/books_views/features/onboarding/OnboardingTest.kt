/*
 * Walks OnboardingActivity through its intro, login and register steps against the server and the
 * store. A test reaches it from Home's search, from the parents' area, or through a direct intent.
 * The current step is the nav host's primary navigation fragment. Tests fill its fields, click its
 * buttons and answer the parent gate digit by digit, then wait for the activity to finish or for a
 * view model result. Outcomes are read from a BooksCache over the default shared preferences, the
 * server's user endpoints through TestUsers, text collected from message dialogs' view trees, and
 * intents the application shadow records. The version tests set the package's versionCode before
 * launch to call up the update dialog.
 */
package net.lorsator.books.app.books_views.features.onboarding

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.cache.BooksCache
import app.di.BooksApp
import app.di.menu.OnboardingViewModel
import app.dialogs.ParentGateDialog
import app.dialogs.UpdateAppDialog
import app.di.setup.LoginViewModel
import app.features.register.RegisterViewModel
import app.testing.AppDriver
import app.testing.AppDriver.waitUntil
import app.testing.AppTestRunner
import app.testing.TestUsers
import app.util.showError
import com.android.vending.PlayStore
import books.reader.app.modules.views.ui.dialogs.ConfirmDialog
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroAdapter
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroFragment
import net.lorsator.books.app.books_views.features.onboarding.login.LoginFragment
import net.lorsator.books.app.books_views.features.onboarding.register.RegisterFragment
import net.lorsator.books.app.books_views.features.parent.ParentProfileActivity
import net.lorsator.books.app.books_views.features.subscribe.SubscribeActivity
import net.lorsator.books.app.books_views.views.ActionBarParents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.Calendar
import java.util.UUID

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun homeOpensOnboardingAtTheIntroAndAnUpToDateAppIsNotAskedToUpdate() {
        // Home's search sends a signed-in user who is not premium into onboarding.
        TestUsers.signedIn()
        onboarding(fromHome()) { s, activity ->
            assertTrue(s.step() is IntroFragment)
            // Waits for the version check to succeed, so that the missing dialog shows an
            // up-to-date app rather than a check that has not run yet.
            waitUntil { versionChecked(activity) }
            assertNull(updateDialog(activity))
        }
    }

    @Test
    fun introShowsItsHeaderAndTwoScrollingRowsOfTheServersLicencesThenContinuesToLogIn() {
        onboarding(OnboardingActivity.createIntent(app)) { s, _ ->
            val view = s.step()!!.requireView()
            // The header is these three strings run together.
            val header = listOf(R.string.tv_intro_header_part_1, R.string.tv_books_header_part_2_colored_bolded, R.string.tv_intro_header_part_3)
            assertEquals(header.joinToString("") { app.getString(it) }, view.findViewById<TextView>(R.id.tv_intro_header).text.toString())
            val rows = listOf(R.id.rv_intro_1, R.id.rv_intro_2).map { view.findViewById<RecyclerView>(it) }
            // Each row's adapter ends up holding the server's one licence.
            waitUntil { rows.all { (it.adapter as IntroAdapter).licenses.size == 1 } }
            val offset = rows[0].computeHorizontalScrollOffset()
            // One second on the clock must scroll the first row further along.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(rows[0].computeHorizontalScrollOffset() > offset)
            view.findViewById<View>(R.id.btn_intro_continue).performClick()
            waitUntil { s.step() is LoginFragment }
        }
    }

    @Test
    fun logInWithAPremiumAccountSignsItInAndEndsOnboarding() {
        val email = TestUsers.premium()
        TestUsers.signedIn()
        // After a successful login the activity finishes by itself.
        onboarding(OnboardingActivity.createIntent(app, true)) { s, activity ->
            logIn(s.step()!!, email, TestUsers.PASSWORD)
            waitUntil(40) { activity.isFinishing }
            assertEquals(email, cache().user?.email)
            assertTrue(cache().user!!.isPremiumActive())
        }
    }

    @Test
    fun logInWithoutASubscriptionMeetsTheStoresUnpaidAnswerAndIsSignedOutAgain() {
        val email = TestUsers.signedIn()
        // The session is cleared so that login starts from a signed-out state.
        cache().clearUserSession()
        AppDriver.storeReady()
        onboarding(OnboardingActivity.createIntent(app, true)) { s, activity ->
            val login = s.step()!!
            logIn(login, email, TestUsers.PASSWORD)
            // The view model of the login fragment reports the failure through its result.
            waitUntil { ViewModelProvider(login, (login as LoginFragment).viewModelFactory)[LoginViewModel::class.java].result.value?.status == Status.ERROR }
            // The user signed in by the login is signed out again.
            waitUntil { cache().user == null }
            // The loading overlay is hidden once the login has failed.
            assertEquals(View.GONE, login.requireView().findViewById<View>(R.id.fl_login_loading).visibility)
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun logInShowsTheServersErrorAndStays() {
        val email = TestUsers.signedIn()
        onboarding(OnboardingActivity.createIntent(app, true)) { s, activity ->
            logIn(s.step()!!, email, "wrong")
            waitUntil { message(s.step()!!) != null }
            assertTrue(message(s.step()!!)!!.contains(app.getString(R.string.login_error_wrong_password)))
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun theLoginErrorHelperNamesEachServerCode() = runBlocking {
        // Each server response is paired with the message showError must attach to the result.
        val users = TestUsers.users()
        val email = TestUsers.signedIn()
        val answers = mapOf(
            users.signIn(email, "wrong") to R.string.login_error_wrong_password,
            users.register("Ann", "not-an-email", "x") to R.string.login_error_wrong_email,
            users.signIn(TestUsers.newEmail(), "x") to R.string.login_error_user_doesnt_exist,
            users.register("Ann", email, "x") to R.string.login_error_user_already_exists
        )
        for ((response, message) in answers) {
            // A fresh event for each response, so that one answer's message cannot stand in for
            // the next.
            val result = SingleLiveEvent<Resource<Boolean>>()
            // A bare ViewModel serves as showError's scope.
            showError(object : ViewModel() {}, response, result, app)
            // Lets the result be posted before it is read.
            AppDriver.idle()
            assertEquals(app.getString(message), result.value!!.message)
        }
    }

    @Test
    fun aGuestLinksAnAccountFromTheParentsAreaWhichIsMadeOnlyOnceThePurchaseIsPaid() {
        // An address the server does not know yet.
        val email = TestUsers.newEmail()
        AppDriver.storeReady()
        onboarding(fromParentsArea()) { s, activity ->
            val view = s.step()!!.requireView()
            val header = app.getString(R.string.tv_intro_link_account_header_part_1_colored_bolded) + app.getString(R.string.tv_intro_link_account_header_part_2)
            assertEquals(header, view.findViewById<TextView>(R.id.tv_intro_link_account_header).text.toString())
            view.findViewById<View>(R.id.btn_intro_link_account_continue).performClick()
            waitUntil { s.step() is RegisterFragment }
            val register = s.step()!!
            fill(register, "Ann", email, TestUsers.PASSWORD)
            // The first attempt runs before any payment and must fail without creating an account.
            // The second runs after a payment and succeeds.
            for (paid in listOf(false, true)) {
                // A unique receipt for each payment.
                if (paid) PlayStore.pay("receipt-${UUID.randomUUID()}")
                register.requireView().findViewById<View>(R.id.btn_register).performClick()
                // Each Register click asks a parent for a birth year first.
                enterBirthYear(register, 1980)
                if (!paid) {
                    waitUntil { ViewModelProvider(register, (register as RegisterFragment).viewModelFactory)[RegisterViewModel::class.java].result.value?.status == Status.ERROR }
                    // The server still has no account for the address after the unpaid attempt.
                    assertEquals(false, runBlocking { TestUsers.users().checkUserExists(email) }.body!!.exist)
                }
            }
            waitUntil(40) { activity.isFinishing }
            assertEquals(email, cache().user?.email)
            // The premium flag is read from the server, not from the cache.
            assertTrue(runBlocking { TestUsers.users().getCurrentUser() }.body!!.user!!.isPremiumActive())
        }
    }

    @Test
    fun aGuestWhoBoughtOnSubscribeLinksANewAccountToThatPurchase() {
        val email = TestUsers.newEmail()
        // The purchase is paid before the Subscribe screen opens.
        PlayStore.pay("receipt-${UUID.randomUUID()}")
        // A guest's tap on search gives the Subscribe intent.
        val subscribe = fromHome()
        AppDriver.storeReady()
        ActivityScenario.launch<SubscribeActivity>(subscribe).use { s ->
            var fragment: Fragment? = null
            s.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.fcv_subscribe) }
            fragment!!.requireView().findViewById<View>(R.id.btn_subscribe).performClick()
            enterBirthYear(fragment!!, 1980)
            waitUntil { fragment!!.requireActivity().isFinishing }
        }
        // The account registered next takes over that earlier purchase.
        onboardingAtRegister(fromParentsArea()) { s, activity ->
            register(s.step()!!, email)
            waitUntil(40) { activity.isFinishing }
            assertEquals(email, cache().user?.email)
            assertTrue(runBlocking { TestUsers.users().getCurrentUser() }.body!!.user!!.isPremiumActive())
        }
    }

    @Test
    fun registerBehindTheParentGateSignsInAndEndsOnboarding() {
        // The address already has a premium account, and registering with its password signs it
        // in.
        val email = TestUsers.premium()
        TestUsers.signedIn()
        onboardingAtRegister { s, activity ->
            register(s.step()!!, email)
            waitUntil(40) { activity.isFinishing }
            assertEquals(email, cache().user?.email)
        }
    }

    @Test
    fun registerValidatesNameEmailAndPasswordAsTheyAreTyped() {
        onboardingAtRegister { s, _ ->
            val register = s.step()!!
            val view = register.requireView()
            val fields = registerFields.map { view.findViewById<EditText>(it) }
            // Invalid values turn all three fields red.
            fill(register, "A", "ann@example", "x")
            assertTrue(fields.all { it.currentTextColor == 0xFFFF0000.toInt() })
            // Each pass fixes one more field, so each click reports the first error still left.
            // With a one-letter name the error is the name. With "ann@example" it is the email,
            // and with "x" as password it is the password.
            for ((values, error) in listOf(
                listOf("A", "ann@example", "x") to R.string.register_error_name,
                listOf("Ann", "ann@example", "x") to R.string.register_error_email,
                listOf("Ann", "ann@example.com", "x") to R.string.register_error_password
            )) {
                fill(register, *values.toTypedArray())
                view.findViewById<View>(R.id.btn_register).performClick()
                AppDriver.idle()
                assertTrue(message(register)!!.contains(app.getString(error)))
            }
            // A two-character password passes, and all three fields take the valid colour.
            fill(register, "Ann", "ann@example.com", "xy")
            assertTrue(fields.all { it.currentTextColor == app.getColor(R.color.text_valid) })
            view.findViewById<View>(R.id.btn_register).performClick()
            AppDriver.idle()
            // A valid form goes on to the parent gate.
            assertTrue(gate(register) != null)
        }
    }

    @Test
    fun registerWithATakenEmailAndAnotherPasswordShowsTheServersAnswer() {
        val email = TestUsers.signedIn()
        onboardingAtRegister { s, _ ->
            val register = s.step()!!
            // A taken address with a different password.
            register(register, email, "another")
            waitUntil { message(register) != null }
            assertTrue(message(register)!!.contains(app.getString(R.string.login_error_wrong_password)))
        }
    }

    @Test
    fun theParentGateLetsGrownUpsOpenTheTermsAndStopsChildren() {
        onboardingAtRegister { s, _ ->
            val register = s.step()!!
            register.requireView().findViewById<View>(R.id.btn_register_tcs).performClick()
            AppDriver.idle()
            // Read before the year is typed, while the gate is still showing.
            val display = gate(register)!!.requireView().findViewById<TextView>(R.id.ageTextField)
            enterBirthYear(register, 1980)
            val text = display.text as Spanned
            // The single coloured span reaches the end of the shown text.
            assertEquals(text.length, text.getSpanEnd(text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()))
            // An adult's year opens the terms URL.
            assertEquals(app.getString(R.string.general_terms_url), shadowOf(app).nextStartedActivity.dataString)
            register.requireView().findViewById<View>(R.id.btn_register_pp).performClick()
            AppDriver.idle()
            // A year 6 years back is a child's.
            enterBirthYear(register, Calendar.getInstance().get(Calendar.YEAR) - 6)
            // The gate closes and nothing is started.
            assertNull(gate(register))
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun anAppOlderThanTheServersMinimumMustUpdate() {
        // 100 is below the server's minimum.
        version(100)
        onboarding(OnboardingActivity.createIntent(app)) { _, activity ->
            waitUntil { updateDialog(activity) != null }
            val dialog = updateDialog(activity)!!
            // The dialog cannot be dismissed and has no skip button.
            assertFalse(dialog.isCancelable)
            assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.btn_skip_update_app).visibility)
            dialog.requireView().findViewById<View>(R.id.btn_update_app).performClick()
            // Update opens the app's market URL.
            assertEquals((app as BooksApp).marketUrl, shadowOf(app).nextStartedActivity.dataString)
        }
    }

    @Test
    fun anAppOlderThanTheLatestIsSuggestedToUpdateUntilSkipped() {
        // 220 is older than the latest version but not below the minimum.
        version(220)
        onboarding(OnboardingActivity.createIntent(app)) { _, activity ->
            waitUntil { updateDialog(activity) != null }
            val dialog = updateDialog(activity)!!
            assertTrue(dialog.isCancelable)
            dialog.requireView().findViewById<View>(R.id.btn_skip_update_app).performClick()
            // Skipping stores that no update should be suggested again.
            assertFalse(cache().shouldSuggestUpdate())
        }
        onboarding(OnboardingActivity.createIntent(app)) { _, activity ->
            waitUntil { versionChecked(activity) }
            assertNull(updateDialog(activity))
        }
    }

    /**
     * A new cache over the shared preferences the app writes to, so each call reads the current
     * stored user.
     */
    private fun cache() = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), Gson())

    private fun version(code: Int) {
        // Changes the versionCode on the package info the shadow returns, before the activity
        // launches.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = code
    }

    /** Home's locked search: onboarding for a signed-in user who is not premium, Subscribe for a guest. */
    private fun fromHome(): Intent {
        // Home is closed again once the search click has recorded its intent.
        AppDriver.launchHome().use { s -> s.onActivity { it.findViewById<View>(R.id.iv_abp_search).performClick() } }
        return shadowOf(app).nextStartedActivity
    }

    /** Home, the parent gate, then the account line of the parents' area of a guest. */
    private fun fromParentsArea(): Intent {
        AppDriver.launchHome().use { s ->
            val home = AppDriver.home(s)!!
            home.requireView().findViewById<ActionBarParents>(R.id.ab_home_parents).ivParents.performClick()
            enterBirthYear(home, 1980)
            // Built from the intent the gate recorded, outside any ActivityScenario.
            val parents = Robolectric.buildActivity(ParentProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            parents.findViewById<View>(R.id.tv_parent_profile_user).performClick()
        }
        // The intent started by the account line.
        return shadowOf(app).nextStartedActivity
    }

    private fun onboarding(intent: Intent, block: (ActivityScenario<OnboardingActivity>, OnboardingActivity) -> Unit) {
        // The activity is captured so that block can check isFinishing after the scenario has
        // moved on.
        ActivityScenario.launch<OnboardingActivity>(intent).use { s ->
            var activity: OnboardingActivity? = null
            s.onActivity { activity = it }
            // Idles so the first step is in place before block runs.
            AppDriver.idle()
            block(s, activity!!)
        }
    }

    /**
     * The default intent starts at the link-account intro, whose continue button leads to
     * Register.
     */
    private fun onboardingAtRegister(intent: Intent = OnboardingActivity.createIntent(app, false, true), block: (ActivityScenario<OnboardingActivity>, OnboardingActivity) -> Unit) =
        onboarding(intent) { s, activity ->
            s.step()!!.requireView().findViewById<View>(R.id.btn_intro_link_account_continue).performClick()
            waitUntil { s.step() is RegisterFragment }
            block(s, activity)
        }

    private fun ActivityScenario<OnboardingActivity>.step(): Fragment? {
        var fragment: Fragment? = null
        // The fragment the nav host shows at the moment, which changes after each navigation.
        onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.nav_host_onboarding)!!.childFragmentManager.primaryNavigationFragment }
        return fragment
    }

    /**
     * True once OnboardingViewModel has answered the version check successfully.
     */
    private fun versionChecked(activity: OnboardingActivity) =
        ViewModelProvider(activity, activity.viewModelFactory)[OnboardingViewModel::class.java].versionData.value?.status == Status.SUCCESS

    /**
     * Null while no update dialog is shown.
     */
    private fun updateDialog(activity: OnboardingActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<UpdateAppDialog>().singleOrNull()

    /**
     * Null once the gate is gone.
     */
    private fun gate(fragment: Fragment) = fragment.childFragmentManager.fragments.filterIsInstance<ParentGateDialog>().singleOrNull()

    private fun enterBirthYear(fragment: Fragment, year: Int) {
        // Idles first so that the gate opened by the last click has been added.
        AppDriver.idle()
        val keys = gate(fragment)!!.requireView()
        for (digit in year.toString()) {
            // Key ids are looked up by name as numberButton followed by the digit.
            keys.findViewById<View>(app.resources.getIdentifier("numberButton$digit", "id", app.packageName)).performClick()
        }
        AppDriver.idle()
    }

    private fun logIn(login: Fragment, email: String, password: String) {
        login.requireView().findViewById<EditText>(R.id.et_login_email).setText(email)
        login.requireView().findViewById<EditText>(R.id.et_login_password).setText(password)
        login.requireView().findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * In the order name, email, password. fill zips values onto them, so fewer values fill only
     * the leading fields.
     */
    private val registerFields = listOf(R.id.et_register_name, R.id.et_register_email, R.id.et_register_password)

    private fun fill(register: Fragment, vararg values: String) =
        registerFields.zip(values).forEach { (id, value) -> register.requireView().findViewById<EditText>(id).setText(value) }

    /** Ann's name, [email] and [password], Register, then a parent's birth year on the gate. */
    private fun register(register: Fragment, email: String, password: String = TestUsers.PASSWORD) {
        // Uses the test's usual name with the given address and password.
        fill(register, "Ann", email, password)
        register.requireView().findViewById<View>(R.id.btn_register).performClick()
        enterBirthYear(register, 1980)
    }

    /** The texts of the message dialog the fragment shows, if any. */
    private fun message(fragment: Fragment): String? =
        fragment.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().lastOrNull()?.dialog?.window?.decorView?.let { texts(it) }

    /**
     * Walks the view tree depth first and ends each TextView's text with a newline, so tests can
     * search the dialog's text with contains.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "\n"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
