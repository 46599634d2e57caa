/*
 * Robolectric tests that drive the parents' area through real activities. Each test launches Home
 * with home() and enters a birth year in the gate with gate(). It then reaches
 * ParentProfileActivity, SettingsActivity and ManageCategoryActivity by taking the next activity
 * started for result and building it with Opened. Results go back up the chain through
 * Opened.back(), which hands the started activity's result code to the activity that started it. A
 * BooksCache over the default shared preferences is both seeded by the tests (selectKid, saveBook)
 * and read back in assertions. Every UI step is followed by AppDriver.idle or waitUntil so posted
 * work settles before the next check.
 */
package net.lorsator.books.app.books_views.features.parent

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.audio.ui.BaseFragment
import app.categories.ManageCategoryViewModel
import app.data.cache.BooksCache
import app.di.home.HomeViewModel
import app.dialogs.ParentGateDialog
import app.testing.AppDriver
import app.testing.AppTestRunner
import app.testing.TestUsers
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.NetworkModule
import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Category
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_views.features.backpack.ManageBackpackFragment
import net.lorsator.books.app.books_views.features.categories.ManageCategoryActivity
import net.lorsator.books.app.books_views.features.child.create.CreateKidFragment
import net.lorsator.books.app.books_views.features.main.MainActivity
import net.lorsator.books.app.books_views.features.settings.SettingsActivity
import net.lorsator.books.app.books_views.features.settings.SettingsFragment
import net.lorsator.books.app.books_views.views.ActionBarParents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/**
 * The parents' area, from Home through the parent gate: the profile, the settings, the kids, a kid's
 * categories and the backpack's settings.
 */
@RunWith(AppTestRunner::class)
class ParentsAreaTest {
    /**
     * Assertions read this right after UI clicks, so they rely on its reads showing what the app
     * has just written to the same default preferences.
     */
    private val cache = BooksCache(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Application>()),
                                   NetworkModule().provideGson())
    /**
     * The gate works on birth years, so an age becomes year - age; gate(year - 40) enters the
     * birth year of a 40-year-old.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Set only by home(); the null-safe close() skips a test that failed before home() ran.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * Captured inside onActivity, so it is the MainActivity instance the scenario runs;
     * Opened(main) reads the activities it starts for result.
     */
    private lateinit var main: MainActivity

    /** An activity started for result, running; back() hands its result to the activity that started it. */
    private class Opened<T : Activity>(val from: Activity) {
        /**
         * Consumes the next started-for-result record, so an Opened must be built right after the
         * click that started it; a second Opened from the same activity reads the following start,
         * and it fails on a null if nothing was started.
         */
        val intent: Intent = shadowOf(from).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val activity: T = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        /**
         * Sends the code the started activity set, with no data, back to the starter's result
         * handling for that intent's request, then idles so the starter's reaction runs before the
         * next assertion.
         */
        fun back() = shadowOf(from).receiveResult(intent, shadowOf(activity).resultCode, null).also { AppDriver.idle() }
    }

    @After
    fun close() {
        scenario?.close()
    }

    private fun home() {
        // onActivity runs the block on the launched MainActivity, which is how main gets filled.
        scenario = AppDriver.launchHome().also { it.onActivity { activity -> main = activity } }
    }

    /** The parents' icon on Home, then a birth year in the parent gate. */
    private fun gate(birthYear: Int) {
        // Home is looked up again on each call, because the gate and feedback tests call gate()
        // several times on one scenario.
        val home = AppDriver.home(scenario!!)!!
        home.requireView().findViewById<ActionBarParents>(R.id.ab_home_parents).ivParents.performClick()
        AppDriver.idle()
        // single() fails if no gate or two gates are showing, so each call expects the previous
        // gate to be gone.
        val gate = home.childFragmentManager.fragments.filterIsInstance<ParentGateDialog>().single()
        val keys = listOf(R.id.numberButton0, R.id.numberButton1, R.id.numberButton2, R.id.numberButton3, R.id.numberButton4,
                          R.id.numberButton5, R.id.numberButton6, R.id.numberButton7, R.id.numberButton8, R.id.numberButton9)
        // Each digit of the year picks its key by position: for 1984, '1' - '0' is 1, so
        // numberButton1 is pressed, then 9, 8 and 4.
        birthYear.toString().forEach { gate.requireView().findViewById<View>(keys[it - '0']).performClick() }
        AppDriver.idle()
    }

    private fun profile(): Opened<ParentProfileActivity> {
        home()
        // Age 40 lies inside the range the gate accepts, so main starts ParentProfileActivity for
        // result.
        gate(year - 40)
        return Opened(main)
    }

    /**
     * click returns the profile activity, which becomes the starter whose next started-for-result
     * activity is SettingsActivity.
     */
    private fun settings(profile: Opened<ParentProfileActivity> = profile()): Opened<SettingsActivity> =
        Opened(profile.activity.click(R.id.si_parent_profile_settings))

    /**
     * apply returns the receiver, so clicks chain and feed Opened(...) or a further click.
     */
    private fun <T : Activity> T.click(id: Int) = apply {
        findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    /**
     * The fragment the navigation host currently shows; tests check its type after a navigation.
     */
    private fun shown(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Fails with a ClassCastException if the latest dialog isn't an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun items(dialog: AlertDialog) = dialog.listView.adapter.let { list -> (0 until list.count).map { list.getItem(it).toString() } }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Walks the views depth-first in child order and keeps every non-empty TextView text,
     * EditTexts included; a settings item with a label and a value gives ["Language", "Français"].
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() })

    /**
     * The result includes the header and the "Add a kid" row, as the assertions show.
     */
    private fun kidRows(settings: Activity) = texts(settings.findViewById(R.id.rv_settings_kids))

    private fun clickKidRow(settings: Activity, name: String) {
        // Only attached children are searched, so the row must already be laid out; single()
        // requires exactly one row whose whole text equals the name.
        val list = settings.findViewById<RecyclerView>(R.id.rv_settings_kids)
        (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it) == listOf(name) }.performClick()
        AppDriver.idle()
    }

    private fun saveKid(settings: Activity, name: String, age: Int) {
        settings.findViewById<EditText>(R.id.et_kid_name).setText(name)
        settings.findViewById<NumberPicker>(R.id.np_kid_age).value = age
        settings.click(R.id.btn_kid_save)
        // Saving a kid ends back on SettingsFragment, so the wait holds until that navigation is
        // done.
        AppDriver.waitUntil { shown(settings) is SettingsFragment }
    }

    /**
     * The id is built from the name and the age is fixed at 6; the kid is saved and marked
     * selected before any screen opens.
     */
    private fun selectKid(name: String) = Kid("kid-$name", name, 6).also {
        cache.createOrUpdateKid(it)
        cache.saveSelectedKid(it)
    }

    /** From Home through the kid Home shows to the page of one of its categories, its books loaded. */
    private fun category(kid: String, category: Category, edit: (Activity) -> Unit = {}): List<Opened<out Activity>> {
        // Builds the chain profile, settings, kid form, category page; edit runs on the kid form
        // before the category row is pressed, so a test can leave unsaved edits there.
        val profile = profile()
        val settings = settings(profile)
        clickKidRow(settings.activity, kid)
        edit(settings.activity)
        // The row is matched by the category's localized title, resolved from its string resource.
        val title = settings.activity.getString(category.titleRes)
        val row = settings.activity.findViewById<ViewGroup>(R.id.ll_kid_categories).let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.single { texts(it) == listOf(title) }
        }
        row.performClick()
        // Built straight after the row click, since Opened takes the next started-for-result
        // activity.
        val page = Opened<ManageCategoryActivity>(settings.activity)
        // The books arrive asynchronously; an empty adapter means they haven't loaded yet.
        AppDriver.waitUntil { page.activity.findViewById<RecyclerView>(R.id.rv_manage_category).adapter!!.itemCount > 0 }
        // Page first so destructuring takes the page, then settings and profile, each able to go
        // back in turn.
        return listOf(page, settings, profile)
    }

    private fun books(page: Activity): List<Card> {
        // The ManageCategoryViewModel is asked for with the same owner and factory the screen
        // uses, so the provider returns the instance the screen already holds.
        val fragment = (page as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment as BaseFragment
        return ViewModelProvider(fragment, fragment.viewModelFactory)[ManageCategoryViewModel::class.java].getBooks()
    }

    @Test
    fun theParentGateLetsInFrom18To120YearsOld() {
        home()
        // Each bound is tested from both sides: 17 and 121 are refused, 18 and 120 let in.
        for ((age, passes) in listOf(17 to false, 18 to true, 120 to true, 121 to false)) {
            gate(year - age)
            // Reading consumes the start, so a passing age doesn't leak into the next iteration; a
            // refused age leaves it null.
            val started = shadowOf(main).nextStartedActivityForResult?.intent?.component?.className
            assertEquals("age $age", passes, started == ParentProfileActivity::class.java.name)
        }
    }

    @Test
    fun theProfileShowsTheAccountLeadsToTheWebsiteTheSupportEmailAndTheSettingsAndLogsOut() {
        // The email of the user signed in here is the one the profile must show.
        val email = TestUsers.premium()
        val profile = profile().activity
        assertEquals("Ann\n$email", text(profile, R.id.tv_parent_profile_user))
        assertEquals("Subscription active", text(profile, R.id.tv_parent_profile_premium))
        profile.click(R.id.si_parent_profile_website)
        // The view intent isn't started at once, so the test polls with peek, which doesn't
        // consume it, and only then takes it.
        AppDriver.waitUntil { shadowOf(profile).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertTrue(shadowOf(profile).nextStartedActivity.dataString!!.matches(Regex("https://lorsator.example/account\\?key=.+")))
        profile.click(R.id.si_parent_profile_support)
        assertEquals("mailto:support@lorsator.example", shadowOf(profile).nextStartedActivity.dataString)
        profile.click(R.id.si_parent_profile_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(profile).nextStartedActivityForResult.intent.component!!.className)
        // After logout the profile shows a signed-out account, hides the logout item and sets
        // RESULT_OK for its starter.
        profile.click(R.id.si_parent_profile_logout)
        assertEquals("Not signed in", text(profile, R.id.tv_parent_profile_user))
        assertEquals("No subscription", text(profile, R.id.tv_parent_profile_premium))
        assertFalse(profile.findViewById<View>(R.id.si_parent_profile_logout).isShown)
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
    }

    @Test
    fun theFeedbackRequestComesBackAfterLaterAndLeadsAParentWhoDislikesTheAppToTheEmail() {
        var profile = profile().activity
        // The feedback dialog appears when the profile opens; the neutral button postpones it, so
        // the cache still asks for feedback.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertTrue(cache.shouldRequestFeedback())
        // The gate is passed again on the same Home to open a new profile, where the request shows
        // once more.
        gate(year - 40)
        profile = Opened<ParentProfileActivity>(main).activity
        // Declining stops further requests and replaces the dialog with one that offers the email.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(cache.shouldRequestFeedback())
        assertEquals(profile.getString(R.string.parent_suggestion_email), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(profile).nextStartedActivity.action)
        // A third profile opens with no feedback dialog at all.
        gate(year - 40)
        Opened<ParentProfileActivity>(main)
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
    }

    @Test
    fun theSettingsListTheKidsAndSetTheLanguageTheQuizThePageSwipeAgeAndLeadToTheBackpack() {
        // The kid must be in the cache before settings opens for the list to show it.
        selectKid("Léa")
        val settings = settings().activity
        assertEquals(listOf("Kids", "Léa", "Add a kid"), kidRows(settings))
        assertEquals(listOf("Language", "Français"), texts(settings.findViewById(R.id.si_settings_language)))
        settings.click(R.id.si_settings_language)
        assertEquals(listOf("Français"), items(dialog()))
        settings.click(R.id.si_settings_quiz)
        assertTrue(cache.isDisableBookQuiz)
        settings.click(R.id.si_settings_page_swipe)
        // The list starts at Kid.AGE_MIN, so age 8 sits at position 8 - AGE_MIN.
        dialog().listView.performItemClick(null, 8 - Kid.AGE_MIN, 0)
        assertEquals(8, cache.ageForPageSwiping)
        assertEquals(listOf("Page swiping from the age of", "8"), texts(settings.findViewById(R.id.si_settings_page_swipe)))
        settings.click(R.id.si_settings_backpack)
        assertTrue(shown(settings) is ManageBackpackFragment)
    }

    @Test
    fun aKidIsCreatedFromTheProfileThenEditedShownOnHomeAndDeleted() {
        val profile = profile()
        // The profile's kid card opens settings straight on the create form.
        val settings = Opened<SettingsActivity>(profile.activity.click(R.id.pc_parent_profile_kid))
        assertTrue(shown(settings.activity) is CreateKidFragment)
        val picture = Uri.parse("content://pictures/1")
        // Registers the content the picker will return, so the app can read its bytes.
        shadowOf(settings.activity.contentResolver).registerInputStream(picture, "picture".byteInputStream())
        settings.activity.click(R.id.iv_kid_picture)
        // Plays the picker's answer back to the settings activity as RESULT_OK with the picture's
        // URI.
        shadowOf(settings.activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture)) }
        saveKid(settings.activity, "Léa", 6)
        // The picture is copied under the external files directory at the relative path stored on
        // the kid.
        assertEquals("picture", File(settings.activity.getExternalFilesDir(null), cache.selectedKid!!.profileImagePath!!).readText())
        assertEquals(listOf("Kids", "Léa", "Add a kid"), kidRows(settings.activity))
        assertEquals("Léa", cache.selectedKid!!.name)
        clickKidRow(settings.activity, "Léa")
        assertEquals("Léa", settings.activity.findViewById<EditText>(R.id.et_kid_name).text.toString())
        saveKid(settings.activity, "Léon", 7)
        // Editing replaces the kid rather than adding one.
        assertEquals(listOf("Léon" to 7), cache.kids.map { it.name to it.age })
        clickKidRow(settings.activity, "Add a kid")
        saveKid(settings.activity, "Tom", 4)
        assertEquals("Tom", cache.selectedKid!!.name)
        clickKidRow(settings.activity, "Léon")
        // The kid that isn't selected shows no category rows; selecting it fills one row for each
        // Category value.
        assertEquals(0, settings.activity.findViewById<ViewGroup>(R.id.ll_kid_categories).childCount)
        settings.activity.click(R.id.si_kid_select)
        assertEquals("Léon", cache.selectedKid!!.name)
        assertEquals(Category.values().size, settings.activity.findViewById<ViewGroup>(R.id.ll_kid_categories).childCount)
        settings.activity.click(R.id.si_kid_delete)
        assertEquals(listOf("Tom"), cache.kids.map { it.name })
        // Leaving settings hands RESULT_OK to the profile.
        settings.back()
        assertEquals(Activity.RESULT_OK, shadowOf(profile.activity).resultCode)
    }

    @Test
    fun aKidsNameKeepsLettersSpacesHyphensAndApostrophesUpTo40() {
        val profile = profile()
        val settings = Opened<SettingsActivity>(profile.activity.click(R.id.pc_parent_profile_kid)).activity
        val name = settings.findViewById<EditText>(R.id.et_kid_name)
        // The digit and the exclamation mark are dropped, while the hyphen, space and apostrophe
        // stay.
        name.setText("Zoé-2 l'ours!")
        assertEquals("Zoé- l'ours", name.text.toString())
        name.setText("a".repeat(50))
        // A 50-letter name is cut to 40.
        assertEquals(40, name.text.length)
    }

    @Test
    fun aCategoryListsAllItsBooksEachWithASwitchThatKeepsTheBookFromTheKid() {
        selectKid("Léa")
        val (page) = category("Léa", Category.ADVENTURE)
        // The adventure list includes a book with no full audio, so books without audio are listed
        // as well.
        assertTrue(books(page.activity).any { it.title == "Le Trésor du pirate" && it.fullAudio == null })
        val list = page.activity.findViewById<RecyclerView>(R.id.rv_manage_category)
        // Turning the first book's switch adds its id to the selected kid's disabled books.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.switchManageCategory).performClick()
        assertEquals(setOf(books(page.activity)[0].id), cache.selectedKid!!.disabledBooksIds)
        assertEquals(Activity.RESULT_OK, shadowOf(page.activity).resultCode)
    }

    @Test
    fun aHiddenCategoryIsLeftOutOfHomesNextFetch() {
        selectKid("Léa")
        val (page, settings, profile) = category("Léa", Category.ADVENTURE) { // the name and age being edited
            it.findViewById<EditText>(R.id.et_kid_name).setText("Léon")
            it.findViewById<NumberPicker>(R.id.np_kid_age).value = 9
        }
        // The ids are taken before hiding, so the Home check can look for any of them.
        val hidden = books(page.activity).map { it.id }
        // This switch hides the whole category for the selected kid.
        page.activity.click(R.id.switchItemWidget)
        assertEquals(listOf(Category.ADVENTURE), cache.selectedKid!!.disabledCategories)
        page.back()
        // The unsaved name survives the trip to the category page and back.
        assertEquals("Léon", settings.activity.findViewById<EditText>(R.id.et_kid_name).text.toString())
        saveKid(settings.activity, "Léon", settings.activity.findViewById<NumberPicker>(R.id.np_kid_age).value)
        // Saving afterwards keeps the hidden category together with the new name and age.
        assertEquals(listOf(Triple("Léon", 9, listOf(Category.ADVENTURE))), cache.kids.map { Triple(it.name, it.age, it.disabledCategories) })
        settings.back()
        // Leaving the profile returns to Home, which then loads its cards again.
        profile.back()
        val home = AppDriver.home(scenario!!)!!
        val viewModel = ViewModelProvider(home, home.viewModelFactory)[HomeViewModel::class.java]
        // Cards are loaded asynchronously; both conditions mark a finished fetch.
        AppDriver.waitUntil { viewModel.cards.isNotEmpty() && !viewModel.isLoadingCards }
        val ids = viewModel.cards.flatMap { it.subcards.orEmpty().map(Card::id) }
        // The non-empty check keeps an empty fetch from passing the none() test.
        assertTrue(ids.isNotEmpty() && ids.none { it in hidden })
    }

    @Test
    fun theBackpackSettingsSetDownloadsOnMobileDataAndTheSize() {
        val settings = settings().activity.click(R.id.si_settings_backpack)
        // The switch starts on, so one click turns cellular downloads off.
        settings.click(R.id.backpack_enabled_switch)
        assertFalse(cache.isUseCellularData)
        assertEquals(listOf("Backpack size", "Unlimited"), texts(settings.findViewById(R.id.backpack_size_item)))
        settings.click(R.id.backpack_size_item)
        // The list position is the size's raw value.
        dialog().listView.performItemClick(null, BackpackSize.SMALL.raw, 0)
        assertEquals(BackpackSize.SMALL, cache.selectedBackpackSize)
        assertEquals(listOf("Backpack size", "Small"), texts(settings.findViewById(R.id.backpack_size_item)))
    }

    @Test
    fun clearingTheBackpackAsksFirst() {
        val settings = settings().activity.click(R.id.si_settings_backpack)
        // One book is saved straight into the cache, so the clear dialog has something to remove.
        cache.saveBook(Card().apply { id = "b001"; type = "book" })
        settings.click(R.id.clear_backpack_item)
        // Cancelling keeps the book; only the positive button clears it, and that clearing
        // finishes asynchronously.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(1, cache.books.size)
        settings.click(R.id.clear_backpack_item)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.waitUntil { cache.books.isEmpty() }
        // Clearing sets RESULT_OK for the activity that started settings.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
    }
}
