/*
 * Exercises Home, as MainActivity hosts it, against the server's catalogue. Each test launches
 * Home and waits for the last empty page of the catalogue. It then taps grid cells by adapter
 * position, and checks titles, started intents, BooksCache contents, dialogs and view
 * translations. tap first settles the main looper so that animations end and cells sit at their
 * final positions, then dispatches a DOWN/UP pair either on the cell's backpack button or below
 * it. The test's own cache reads the default shared preferences the app writes to. Sound effects
 * are checked on the SoundPool, which is reached by reflection; network states go through the
 * ConnectivityManager shadow and shakes through the SensorManager shadow.
 */
package net.lorsator.books.app.books_views.features.home

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.cache.BooksCache
import app.di.home.HomeViewModel
import app.dialogs.ParentGateDialog
import app.testing.AppDriver
import app.testing.AppTestRunner
import app.testing.TestUsers
import books.reader.app.modules.views.ui.dialogs.ConfirmDialog
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.NetworkModule
import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.book.BookActivity
import net.lorsator.books.app.books_views.features.game.GamePlayerActivity
import net.lorsator.books.app.books_views.features.main.MainActivity
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity
import net.lorsator.books.app.books_views.features.parent.ParentProfileActivity
import net.lorsator.books.app.books_views.features.search.SearchActivity
import net.lorsator.books.app.books_views.features.subscribe.SubscribeActivity
import net.lorsator.books.app.books_views.views.ActionBarParents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Home as MainActivity hosts it, with the stub server's catalogue (20 folders, a random card, 3 sound cards). */
@RunWith(AppTestRunner::class)
class HomeTest {
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Uses the Gson that NetworkModule provides, so stored cards are read with the same settings
     * the app uses.
     */
    private val cache by lazy { BooksCache(PreferenceManager.getDefaultSharedPreferences(app), NetworkModule().provideGson()) }

    // ---------------------------------------------------------------- the catalogue

    @Test
    fun theCatalogueComesPageByPageAndNothingPastTheLastPage() {
        home().use { s ->
            repeat(4) { s.onActivity { grid(s).scrollBy(5000, 0) }; settle() }
            // 20 folders, the random card and 3 sound cards make 24; scrolling further adds
            // nothing.
            assertEquals(24, grid(s).adapter!!.itemCount)
        }
    }

    @Test
    fun aFolderOpensInPlaceAndClosesAgain() {
        home().use { s ->
            tap(s, 1)
            assertEquals(listOf("Pirates", "Le Trésor du pirate", "Voyage sur la Lune", "L'Île aux perroquets", "Au hasard"),
                (1..5).map { title(s, it) })
            Thread.sleep(600) // a second tap on a folder within 0.5 s is not taken
            tap(s, 1)
            // After the second tap the books are gone, and the random card is back at position 2.
            assertEquals(listOf("Pirates", "Au hasard"), (1..2).map { title(s, it) })
            assertEquals(24, grid(s).adapter!!.itemCount)
        }
    }

    @Test
    fun aCellActsOnTheCardAtItsPlaceNow() {
        // With a kid selected, position 0 is the kid's card and every other card moves one place
        // down.
        Kid("k1", "Lila").let { cache.createOrUpdateKid(it); cache.saveSelectedKid(it) }
        TestUsers.premium()
        home().use { s ->
            val sounds = SoundEffectPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
                .get(AppDriver.home(s)!!.audioController) as SoundPool
            // Reports the sound as loaded, as the pool would on a device, before the tap plays it.
            shadowOf(sounds).notifyResourceLoaded(R.raw.s_cardprofile, true)
            tap(s, 0) // the kid
            assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.s_cardprofile))
            tap(s, 2) // Pirates: its 3 books come after it
            Thread.sleep(600)
            tap(s, 7) // the kid, f01, Pirates, 3 books, random, "Histoires du soir"; Pirates closes
            // Opening the folder at 7 closes Pirates and removes its three books, so everything
            // shifts up by three. The random card comes to 3, that folder to 4, and its first book
            // to 5.
            assertEquals(listOf("Au hasard", "Histoires du soir", "Bonne nuit, petit ours"), (3..5).map { title(s, it) })
            tap(s, 6)
            // Position 6 is the folder's second book, so the book screen starts at index 1 of
            // folder f03.
            assertEquals(1, started(s).getIntExtra(BookActivity.KEY_FOLDER_START_POSITION, -1))
            assertEquals("f03", cache.folderToShow!!.id)
        }
    }

    @Test
    fun theKidsCardComesFirstAndASoundCardPlaysItsSound() {
        Kid("k1", "Lila").let { cache.createOrUpdateKid(it); cache.saveSelectedKid(it) }
        home().use { s ->
            assertEquals("Lila", title(s, 0))
            val sounds = SoundEffectPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
                .get(AppDriver.home(s)!!.audioController) as SoundPool
            shadowOf(sounds).notifyResourceLoaded(R.raw.cow, true)
            tap(s, 7) // the kid, f01, f02, random, f03, f04, f05, "La vache"
            assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.cow))
        }
    }

    @Test
    fun theReaderToggleFetchesTheCatalogueAgainInAudioMode() {
        home().use { s ->
            s.onActivity { it.findViewById<View>(R.id.ab_reader_home).performClick() }
            // Waits for both the 21 cards and the end of loading, so that no later page can change
            // the count.
            AppDriver.waitUntil { grid(s).adapter!!.itemCount == 21 && !viewModel(s).isLoadingCards } // no sound cards
            s.onActivity { assertEquals(app.getString(R.string.action_bar_reader_on), it.findViewById<TextView>(R.id.tv_abr).text) }
            // In audio mode, every book in every folder carries fullAudio.
            assertTrue(viewModel(s).cards.flatMap { it.subcards.orEmpty().toList() }.all { it.fullAudio != null })
        }
    }

    // ---------------------------------------------------------------- the random book

    @Test
    fun aShakeOpensARandomBook() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // Registered before Home launches, so Home finds an accelerometer to listen to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        TestUsers.premium()
        home().use { s ->
            s.moveToState(Lifecycle.State.STARTED) // paused, not stopped: a dialog over Home
            // The shake must still be heard after Home has been paused and resumed.
            s.moveToState(Lifecycle.State.RESUMED)
            for (i in 0 until 12) {
                // Twelve readings of 20 on every axis, time-stamped in nanoseconds 50 ms apart,
                // which covers 550 ms.
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(floatArrayOf(20f, 20f, 20f)).setTimestamp(i * 50_000_000L).build())
            }
            assertEquals(BookActivity::class.java.name, started(s).component!!.className)
            // The book opened by the shake is shown as a folder of exactly one book, and that book
            // has audio.
            assertNotNull(cache.folderToShow!!.subcards!!.single().fullAudio)
        }
    }

    @Test
    fun theRandomCardOpensARandomBookForAPremiumUserOnly() {
        home().use { s ->
            tap(s, 2)
            assertEquals(SubscribeActivity::class.java.name, started(s).component!!.className)
            TestUsers.premium()
            tap(s, 2)
            assertEquals(BookActivity::class.java.name, started(s).component!!.className)
        }
    }

    // ---------------------------------------------------------------- the backpack

    @Test
    fun booksAndAGameDownloadToTheBackpackWithTheirProgressOnTheCell() {
        downloadsAllowed()
        TestUsers.premium()
        // The media cache is cleared around downloads. A file elsewhere in filesDir must survive
        // that.
        val notes = File(app.filesDir, "notes.txt").apply { writeText("kept") } // the media cache keeps to its own folder
        home().use { s ->
            tap(s, 4) // f04: b010, b011, b012 (no audio), g02
            // Positions 5, 7 and 8 are b010, b012 and g02; b011 at 6 is skipped.
            for (position in listOf(5, 7, 8)) { // one after the other
                tap(s, position, backpack = true)
                // The progress bar is checked right after the first tap, while that download is
                // still running.
                if (position == 5) assertEquals(View.VISIBLE, cell(s, 5).findViewById<View>(R.id.pb_cell_progress).visibility)
                // The next download starts only after this cell's backpack button turns activated.
                AppDriver.waitUntil(60) { cell(s, position).findViewById<View>(R.id.iv_cell_backpack).isActivated }
            }
            assertEquals(listOf(1, 1, 1), listOf("b010", "b012", "g02").map { cache.getBookById(it)?.backpackState })
            assertEquals(View.GONE, cell(s, 5).findViewById<View>(R.id.pb_cell_progress).visibility)
            assertTrue(notes.exists())
            // Parsed with the app's Gson so the card has the same shape as those from the server.
            val noPicture = NetworkModule().provideGson().fromJson("""{"id":"b099","type":"book","pages":[{"pagePath":"/books/b099/page1.png"}]}""", Card::class.java)
            s.onActivity { viewModel(s).downloadBookToBackpack(noPicture) }
            // The wait ends both when the state leaves 0 and when the book is gone, since null is
            // not 0.
            AppDriver.waitUntil(60) { cache.getBookById("b099")?.backpackState != 0 }
            assertNull(cache.getBookById("b099")) // a picture the server doesn't have: not kept
        }
    }

    @Test
    fun theBackpackSlidesOverTheCatalogueAndABookIsTakenOutThere() {
        downloadsAllowed()
        TestUsers.premium()
        home().use { s ->
            tap(s, 4)
            // Keeps b010 first, so the backpack has a book to take out.
            tap(s, 5, backpack = true)
            AppDriver.waitUntil(60) { cache.getBookById("b010")?.backpackState == 1 }
            Thread.sleep(600)
            tap(s, 4) // the folder closes
            s.onActivity { it.findViewById<View>(R.id.btn_home_backpack).performClick() }
            settle()
            s.onActivity {
                // Opening the backpack moves it to translationY 0 and pushes the main content down
                // by exactly its own height.
                assertEquals(0f, it.findViewById<View>(R.id.fl_home_content_backpack).translationY)
                it.findViewById<View>(R.id.fl_home_content_main).run { assertEquals(height.toFloat(), translationY) }
            }
            val backpack = grid(s, R.id.rv_home_backpack)
            // The benefits card holds position 0 of the backpack, so the kept book is at 1.
            assertEquals("Les Couleurs", title(s, 1, backpack))
            tap(s, 1, backpack, backpack = true)
            // Only the benefits card is left after the book is taken out.
            AppDriver.waitUntil { backpack.adapter!!.itemCount == 1 } // the benefits card
            assertNull(cache.getBookById("b010"))
            s.onActivity { it.findViewById<View>(R.id.btn_home_backpack).performClick() }
            settle()
            s.onActivity { assertEquals(0f, it.findViewById<View>(R.id.fl_home_content_main).translationY) }
            Thread.sleep(600)
            tap(s, 4)
            // The catalogue cell forgets the book too: its backpack button is no longer activated.
            assertFalse(cell(s, 5).findViewById<View>(R.id.iv_cell_backpack).isActivated)
        }
    }

    @Test
    fun aFullBackpackTakesNoMoreBooks() {
        TestUsers.premium()
        cache.saveBackpackSizeSelected(BackpackSize.SMALL)
        // Five kept books are enough to fill a SMALL backpack.
        for (i in 1..5) cache.saveBook(Card().apply { id = "x$i"; type = "book"; backpackState = 1 })
        home().use { s ->
            tap(s, 4)
            tap(s, 5, backpack = true)
            // Any showing ConfirmDialog is accepted here, and its title must be the backpack-full
            // one.
            assertEquals(app.getString(R.string.backpack_full_title), dialog(s) { true }.arguments!!.getString("KEY_TITLE"))
            // The refused book is never written to the cache.
            assertNull(cache.getBookById("b010"))
        }
    }

    // ---------------------------------------------------------------- offline

    @Test
    fun withoutNetworkADialogOffersToTryAgainOrToOpenTheBackpack() {
        TestUsers.premium()
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The network is switched off before the app starts, so the first catalogue load fails.
        network.setDefaultNetworkActive(false)
        // A kept book, so the backpack has something to show when offline.
        cache.saveBook(Card().apply { id = "x1"; type = "book"; title = "Gardé"; backpackState = 1 })
        AppDriver.launch().use { s ->
            s.onActivity { it.findViewById<View>(R.id.second_mode_button).performClick() }
            assertEquals(app.getString(R.string.no_internet_alert_open_backpack), dialog(s, noNetwork).arguments!!.getString("KEY_NEGATIVE"))
            // Waits until the failed load has fully ended before the network comes back.
            AppDriver.waitUntil { viewModel(s).cardsLiveData.value?.status == Status.ERROR && !viewModel(s).isLoadingCards }
            network.setDefaultNetworkActive(true)
            answer(dialog(s, noNetwork), AlertDialog.BUTTON_POSITIVE) // try again
            AppDriver.waitUntil { grid(s).adapter!!.itemCount == 24 }
            network.setDefaultNetworkActive(false)
            // Every registered callback is told the network was lost, which brings the dialog up
            // again.
            network.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            answer(dialog(s, noNetwork), AlertDialog.BUTTON_NEGATIVE) // open the backpack
            settle()
            s.onActivity { assertEquals(0f, it.findViewById<View>(R.id.fl_home_content_backpack).translationY) }
            // The backpack holds 2 items: the benefits card and the kept book.
            AppDriver.waitUntil { grid(s, R.id.rv_home_backpack).adapter!!.itemCount == 2 } // the benefits card and the kept book
        }
        // Classes nested in HomeViewModel have names that start with its name followed by $. A
        // match here would mean a callback outlived Home.
        assertTrue(network.networkCallbacks.none { it.javaClass.name.startsWith(HomeViewModel::class.java.name) }) // gone with its screen
    }

    // ---------------------------------------------------------------- the ways out

    @Test
    fun aPremiumUserOpensABookAGameSearchAndTheParentsArea() {
        TestUsers.premium()
        home().use { s ->
            tap(s, 0) // f01: b001, b002, b003, g01
            tap(s, 2)
            started(s).run {
                assertEquals(BookActivity::class.java.name, component!!.className)
                // b002 is the second book of the folder, so the book screen starts at index 1.
                assertEquals(1, getIntExtra(BookActivity.KEY_FOLDER_START_POSITION, -1))
            }
            assertEquals("f01", cache.folderToShow!!.id)
            tap(s, 4)
            assertEquals(GamePlayerActivity::class.java.name, started(s).component!!.className)
            // A birth year 40 years back passes the parent gate.
            enterBirthYear(s, { ivSearch }, Calendar.getInstance().get(Calendar.YEAR) - 40)
            assertEquals(SearchActivity::class.java.name, started(s).component!!.className)
            enterBirthYear(s, { ivParents }, Calendar.getInstance().get(Calendar.YEAR) - 40)
            assertEquals(ParentProfileActivity::class.java.name, started(s).component!!.className)
        }
    }

    @Test
    fun aLockedBookSendsAGuestToSubscribeAndASignedInUserToOnboarding() {
        home().use { s ->
            tap(s, 0)
            // b001 is locked, and a guest who taps it is sent to Subscribe.
            tap(s, 1)
            assertEquals(SubscribeActivity::class.java.name, started(s).component!!.className)
            TestUsers.signedIn()
            // The same tap by a signed-in user who is not premium leads to onboarding instead.
            tap(s, 1)
            assertEquals(OnboardingActivity::class.java.name, started(s).component!!.className)
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Home in reading mode, once the catalogue's last (empty) page has come. */
    private fun home(): ActivityScenario<MainActivity> = AppDriver.launchHome().also { s ->
        AppDriver.waitUntil { viewModel(s).cardsLiveData.value?.data?.cards?.isEmpty() == true && !viewModel(s).isLoadingCards }
    }

    /** The device as WorkManager and ExoPlayer's downloads want it: the app's process named, the network validated. */
    private fun downloadsAllowed() {
        // The app's process is named after its package.
        app.applicationInfo.processName = app.packageName
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).run { addTransportType(TRANSPORT_WIFI); addCapability(NET_CAPABILITY_INTERNET); addCapability(NET_CAPABILITY_VALIDATED) }
        })
    }

    /**
     * Uses the fragment's own store and factory, so it returns the instance Home already uses
     * rather than a new one.
     */
    private fun viewModel(s: ActivityScenario<MainActivity>): HomeViewModel = AppDriver.home(s)!!.let {
        ViewModelProvider(it.viewModelStore, it.viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * The id picks between the main grid and the backpack grid.
     */
    private fun grid(s: ActivityScenario<MainActivity>, id: Int = R.id.rv_home_main): RecyclerView =
        AppDriver.home(s)!!.requireView().findViewById(id)

    /**
     * Found by adapter position through the layout manager. The `!!` fails the test if that
     * position is not laid out.
     */
    private fun cell(s: ActivityScenario<MainActivity>, position: Int, grid: RecyclerView = grid(s)): View =
        grid.layoutManager!!.findViewByPosition(position)!!

    private fun title(s: ActivityScenario<MainActivity>, position: Int, grid: RecyclerView = grid(s)) =
        cell(s, position, grid).findViewById<TextView>(R.id.tv_cell_title).text.toString()

    /** Lets the grid's animations end (the clock moves in small steps for the looping music). */
    private fun settle() = repeat(10) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }

    /** A finger on a cell of the grid: on its backpack button, or on the cell away from it. */
    private fun tap(s: ActivityScenario<MainActivity>, position: Int, grid: RecyclerView = grid(s), backpack: Boolean = false) {
        // Settles first, so that a grid still animating from the last tap has stopped moving.
        settle()
        val cell = cell(s, position, grid)
        val button = cell.findViewById<View>(R.id.iv_cell_backpack)
        // x is the centre of the backpack button, or the centre of the cell when it has none.
        val x = cell.left + (button?.let { it.left + it.width / 2 } ?: (cell.width / 2))
        // y is the centre of the button for a backpack tap. Otherwise it is the cell's bottom row,
        // in the same column as the button but clear of it.
        val y = cell.top + if (backpack) button.top + button.height / 2 else cell.height - 1
        // DOWN and UP share one timestamp and one point, so the grid takes the pair as a click.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x.toFloat(), y.toFloat(), 0))
        }
        AppDriver.idle()
    }

    private fun started(s: ActivityScenario<MainActivity>): Intent {
        var intent: Intent? = null
        // Each read of nextStartedActivity consumes the recorded start, so a later call only sees
        // starts made after this one.
        AppDriver.waitUntil { s.onActivity { intent = shadowOf(it).nextStartedActivity }; intent != null }
        return intent!!
    }

    /**
     * Matches dialogs by their request code argument. The offline test uses it to pick out its
     * dialog among other ConfirmDialogs.
     */
    private val noNetwork = { d: ConfirmDialog -> d.arguments?.get("KEY_REQUEST_CODE") == 106 }

    private fun dialog(s: ActivityScenario<MainActivity>, which: (ConfirmDialog) -> Boolean): ConfirmDialog {
        var dialog: ConfirmDialog? = null
        AppDriver.waitUntil {
            // Among the dialogs Home holds, takes the newest one that is showing and matches the
            // filter.
            dialog = AppDriver.home(s)!!.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>()
                .lastOrNull { it.dialog?.isShowing == true && which(it) }
            dialog != null
        }
        return dialog!!
    }

    private fun answer(dialog: ConfirmDialog, button: Int) {
        (dialog.dialog as AlertDialog).getButton(button).performClick()
        // Waits until the dialog has been removed, so a later lookup cannot find this one again.
        AppDriver.waitUntil { !dialog.isAdded }
    }

    /** The parents' menu, one of its buttons, then the parent gate's keys. */
    private fun enterBirthYear(s: ActivityScenario<MainActivity>, button: ActionBarParents.() -> View, year: Int) {
        // Clicking the title opens the parents' menu, and the chosen button then brings up the
        // gate.
        s.onActivity { it.findViewById<ActionBarParents>(R.id.ab_home_parents).run { tvTitle.performClick(); button().performClick() } }
        AppDriver.idle()
        val gate = AppDriver.home(s)!!.childFragmentManager.fragments.filterIsInstance<ParentGateDialog>().single()
        val keys = listOf(R.id.numberButton0, R.id.numberButton1, R.id.numberButton2, R.id.numberButton3, R.id.numberButton4,
            R.id.numberButton5, R.id.numberButton6, R.id.numberButton7, R.id.numberButton8, R.id.numberButton9)
        // Each digit's char code minus '0' indexes the keys, so 1985 presses keys 1, 9, 8 and 5.
        year.toString().forEach { gate.requireView().findViewById<View>(keys[it - '0']).performClick() }
        // The gate leaves once a year has been entered.
        AppDriver.waitUntil { !gate.isAdded }
    }
}
