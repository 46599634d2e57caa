/*
 * Drives the audio reader and the game player under Robolectric, starting from Home or from an
 * intent built in the test. Cards are tapped by dispatching touch events to Home's grid, and the
 * intent each tap records is relaunched as its own ActivityScenario. runUntil advances the main
 * looper in 50 ms steps while polling a condition, so the player, the countdown and animations
 * move on between checks. The audio tests follow which book is playing through the reader
 * fragment's KEY_BOOK argument, and read the seek bar and countdown views. The game tests check
 * the WebView's loaded URL, the state saved in BooksCache, and the URLs GameViewModel builds for
 * each type, difficulty and kid's age.
 */
package net.lorsator.books.app.books_views.features.game

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.cache.BooksCache
import app.di.cache.GameViewModel
import app.testing.AppDriver
import app.testing.AppTestRunner
import app.testing.TestUsers
import com.google.gson.Gson
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_views.features.book.BookActivity
import net.lorsator.books.app.books_views.features.book.audioreader.AudioReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class AudioReaderAndGameTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Built anew on each access over the default shared preferences, which is the store the
     * saved-game assertion at the end of the game card test reads from.
     */
    private val cache get() = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), Gson())

    /** Lets the app's clock run on (animations, the player, its timers) until the condition holds. */
    private fun runUntil(condition: () -> Boolean) =
        AppDriver.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /** A finger on the Home card with this title, once it has settled; the screen it starts. */
    private fun tap(home: ActivityScenario<*>, title: String): Intent? {
        // Set from inside onActivity, because the lambda cannot return a value to tap itself.
        var tapped = false
        var started: Intent? = null
        // Polls until a tap has happened, so the grid may still be loading or animating when tap
        // is called.
        runUntil {
            home.onActivity { a ->
                val cards = a.findViewById<RecyclerView>(R.id.rv_home_main)
                val cell = (0 until cards.childCount).map { cards.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.tv_cell_title)?.text == title }
                // The tap only goes out once the cell is bound and the item animator is idle, so
                // the touch lands on the cell's settled position.
                if (cell != null && cards.itemAnimator?.isRunning != true) {
                    val x = cell.x + cell.width - 1 // the corner, clear of the backpack button
                    val y = cell.y + cell.height - 1
                    // A DOWN and an UP at the same point and time make a click, and the
                    // RecyclerView routes it to the child under x and y.
                    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                        cards.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
                    tapped = true
                    // Read right after the tap and null when the tap started no screen. The folder
                    // tap in listenTo and the game test ignores this result.
                    started = shadowOf(a).nextStartedActivity
                }
            }
            tapped
        }
        return started
    }

    /**
     * A destroyed scenario counts as finished, since onActivity cannot be run on a destroyed
     * activity.
     */
    private fun finished(screen: ActivityScenario<*>): Boolean {
        var finishing = true
        if (screen.state != Lifecycle.State.DESTROYED) screen.onActivity { finishing = it.isFinishing }
        return finishing
    }

    /**
     * The user is made premium and Home is launched in audio mode. The folder is opened in place,
     * then the book card's intent is launched as a BookActivity. The `!!` fails the test if that
     * tap started nothing, and `use` closes both scenarios.
     */
    private fun listenTo(book: String, test: (ActivityScenario<BookActivity>) -> Unit) {
        TestUsers.premium()
        AppDriver.launchHome(audio = true).use { home ->
            tap(home, "Contes d'autrefois")
            ActivityScenario.launch<BookActivity>(tap(home, book)!!).use(test)
        }
    }

    /**
     * Looks the view up once, so the reference only holds while the activity keeps that view. The
     * countdown test wraps its calls in lambdas so that each read finds the current view.
     */
    private fun <T : View> ActivityScenario<BookActivity>.view(id: Int): T {
        var view: T? = null
        onActivity { view = it.findViewById(id) }
        return view!!
    }

    /**
     * The reader is the first child fragment of the nav host, and its KEY_BOOK argument holds the
     * card as JSON, which is parsed back here to read its id. For example, it returns b001 while
     * the first book plays and b002 once the countdown has moved on.
     */
    private fun ActivityScenario<BookActivity>.bookId(): String? {
        var id: String? = null
        onActivity { a ->
            val reader = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
            id = Gson().fromJson((reader as AudioReaderFragment).requireArguments().getString("KEY_BOOK"), Card::class.java).id
        }
        return id
    }

    @Test
    fun aBookInAudioModePlaysItsSoundFromTheServerThenCountsDownToTheNextBook() = listenTo("Le Petit Chaperon rouge") { book ->
        val seekBar = book.view<SeekBar>(R.id.sk_audio_reader_progress)
        val countdown = book.view<View>(R.id.pb_audio_reader)
        // The seek bar's max stays 0 until the player knows the sound's length.
        runUntil { seekBar.max > 0 }
        assertEquals(1000, seekBar.max) // the server's sound lasts 1 s
        assertEquals(View.GONE, book.view<View>(R.id.fl_cast).visibility) // no cast device
        // The countdown shows only once progress has reached the end, which the next line checks.
        runUntil { countdown.visibility == View.VISIBLE }
        assertEquals(seekBar.max, seekBar.progress)
        // When the countdown ends, the next book takes the reader's place.
        runUntil { book.bookId() == "b002" }
        assertEquals(View.GONE, seekBar.visibility) // the controls had hidden themselves
    }

    @Test
    fun theCountdownRunsOnlyAtTheEndOfTheSoundAndCanBeSkippedOrClosed() = listenTo("Le Petit Chaperon rouge") { book ->
        val seekBar = { book.view<SeekBar>(R.id.sk_audio_reader_progress) }
        val countdown = { book.view<View>(R.id.pb_audio_reader) }
        runUntil { countdown().visibility == View.VISIBLE }
        book.onActivity { // the child drags back from the end
            // The listener is called in the order a real drag produces it: start tracking, a
            // progress change to 300 of the 1000, then stop tracking.
            val drag = shadowOf(seekBar()).onSeekBarChangeListener
            drag.onStartTrackingTouch(seekBar())
            seekBar().progress = 300
            drag.onStopTrackingTouch(seekBar())
        }
        // Checked with no waiting, because leaving the end hides the countdown at once.
        assertEquals(View.GONE, countdown().visibility)
        runUntil { countdown().visibility == View.VISIBLE } // the sound has played on to its end
        assertEquals("b001", book.bookId())
        book.onActivity { countdown().performClick() }
        // Checked with no waiting: clicking the countdown skips straight to the next book.
        assertEquals("b002", book.bookId())
        book.onActivity { it.findViewById<View>(R.id.btn_audio_reader_close).performClick() }
        runUntil { finished(book) }
    }

    @Test
    fun aGameCardOpensItsPageWhoseCloseSavesTheStateAndEndsTheGame() {
        AppDriver.launchHome().use { home ->
            tap(home, "Contes d'autrefois")
            ActivityScenario.launch<GamePlayerActivity>(tap(home, "Jeu : Contes d'autrefois")!!).use { game ->
                val url = "file:///android_asset/games/puzzle/index_memory.html?v=1&global=1&dif=8"
                game.onActivity {
                    val page = shadowOf(it.findViewById<WebView>(R.id.gameWebView))
                    assertEquals(url, page.lastLoadedUrl)
                    (page.getJavascriptInterface("lorsator") as GamePlayerFragment).close(1, "pairs-3")
                }
                runUntil { finished(game) }
                // The state is kept under the game URL as its key.
                assertEquals("pairs-3", cache.getStringPref(url))
            }
        }
    }

    @Test
    fun backEndsTheGameAsClosingItDoes() {
        // Built directly and launched through createIntent, with no Home involved.
        val puzzle = Card().apply { type = "game"; gameType = "puzzle"; dif = "medium"; gameImage = "/games/g02/image.png" }
        ActivityScenario.launch<GamePlayerActivity>(GamePlayerActivity.createIntent(app, puzzle, false)).use { game ->
            game.onActivity { it.onBackPressed() }
            runUntil { finished(game) }
        }
    }

    @Test
    fun eachGameTypeHasItsPageAtTheLevelOfItsDifficultyAndTheKidsAge() {
        val game = GameViewModel(cache)
        // Optionally saves and selects a kid of the given age, sets the card, and builds the URL.
        // The asset at the URL's path is then opened and closed, so a URL naming a missing page
        // fails the test. The kid stays selected in the cache for the calls that follow, which is
        // why the calls with an age come last.
        fun url(type: String, dif: String, age: Int? = null): String {
            age?.let { Kid("k", "Léa", it).run { cache.createOrUpdateKid(this); cache.saveSelectedKid(this) } }
            game.card = Card().apply { this.type = "game"; gameType = type; this.dif = dif; gameImage = "/g.png" }
            return game.buildGameUrl()!!.also { app.assets.open(Uri.parse(it).path!!.removePrefix("/android_asset/")).close() }
        }
        val games = "file:///android_asset/games/"
        // The URL-encoded image address, ending with the card's gameImage path. Only the puzzle
        // URLs carry it.
        val image = "&img=https%3A%2F%2Fd7mlh7d1diyd1.cloudfront.net%2Fg.png"
        assertEquals(games + "puzzle/index_memory.html?v=1&global=1&dif=8", url("memory", "easy")) // no kid: 4 years old
        assertEquals(games + "puzzle/index_puzzle.html?v=1&global=1&dif=3$image", url("puzzle", "medium"))
        assertEquals(games + "color/index.html?v=1&global=1&dif=18", url("color", "hard"))
        assertEquals(games + "music/index.html?v=1&global=1&dif=24", url("music", "veryhard"))
        // The hide game's URL has no query at all.
        assertEquals(games + "hide/index.html", url("hide", "easy"))
        // Age changes the level for the same type: colour gets dif=18 at hard with no kid, and
        // dif=4 at medium for a two-year-old.
        assertEquals(games + "color/index.html?v=1&global=1&dif=4", url("color", "medium", age = 2))
        assertEquals(games + "puzzle/index_puzzle.html?v=1&global=1&dif=6$image", url("puzzle", "veryhard", age = 8))
    }

    @Test
    fun theLastSavedStateIsTheOneTheGameLoadsNextTime() {
        val game = GameViewModel(cache).apply { card = Card().apply { type = "game"; gameType = "memory"; dif = "easy" } }
        // The base URL, built before any save.
        val url = game.buildGameUrl()
        game.saveGame("first")
        assertEquals("$url&load=first", game.buildGameUrl())
        game.saveGame("second")
        // The second save replaces the first load value rather than adding a second one.
        assertEquals("$url&load=second", game.buildGameUrl())
    }
}
