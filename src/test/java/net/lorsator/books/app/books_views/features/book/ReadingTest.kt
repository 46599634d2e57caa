/*
 * Follows a premium user from Home into a book, then through its pages, quiz and result. It checks
 * what the screens show and what the stub server's log says was fetched. Every test opens its book
 * through open(), which signs in a fresh premium user, taps through Home and relaunches the book
 * intent Home started as a scenario of its own. App time moves only through pass(), in 50 ms
 * main-looper steps, and every wait goes through until(), which keeps polling while views are
 * still missing.
 */
package net.lorsator.books.app.books_views.features.book

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.data.cache.BooksCache
import app.testing.AppDriver
import app.testing.AppTestRunner
import app.testing.TestUsers
import com.google.gson.Gson
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_views.features.book.bookreader.BookReaderFragment
import net.lorsator.books.app.books_views.features.book.bookreader.viewpager.TouchImageView
import net.lorsator.books.app.books_views.features.book.quiz.QuizFragment
import net.lorsator.books.app.books_views.features.book.quiz.result.QuizResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
class ReadingTest {
    /**
     * Settings such as the swiping age or a disabled quiz are written here before open() launches
     * the app, and the tests rely on the app reading them.
     */
    private val cache = BooksCache(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()), Gson())

    @Test
    fun theReaderShowsTheBooksPicturesAndPlaysEachPagesSoundWithTheBooksTheme() {
        // The server log grows over the whole JVM, so only requests logged after this point count.
        val from = log().length
        open("Contes d'autrefois", "Le Chat botté").use { book ->
            until { pager(book).adapter?.itemCount == 2 && page(book, R.id.iv_item_book_page).let { it.isShown && (it as ImageView).drawable != null } }
            until { requested(from, "/audio/b003/page1.wav") && requested(from, "/audio/b003/theme.wav") }
        }
    }

    @Test
    fun aTapOnThePageShowsItsTextAndATapOnTheTextItsPicture() {
        open("Contes d'autrefois", "Boucle d'or et les trois ours").use { book ->
            until { page(book, R.id.iv_item_book_page).isShown }
            (page(book, R.id.iv_item_book_page) as TouchImageView).setZoom(2f) // a zoomed picture takes a tap too
            tap(page(book, R.id.iv_item_book_page))
            until { page(book, R.id.tv_item_book_page).let { it.isShown && (it as TextView).text == "Il était une fois..." } }
            tap(page(book, R.id.tv_item_book_page))
            until { page(book, R.id.iv_item_book_page).isShown && !page(book, R.id.tv_item_book_page).isShown }
        }
    }

    @Test
    fun pagesTurnByThemselvesForAKidTooYoungToSwipeThenTheBookEndsInItsQuiz() {
        // Age 10 is too young to swipe, so no input is given at all and the pages are expected to
        // turn until the quiz.
        cache.setAgeForPageSwiping(10)
        open("Pirates", "Voyage sur la Lune").use { book ->
            until { current(book) is QuizFragment }
        }
    }

    @Test
    fun aKidWhoSwipesTurnsThePagesAndTheLastPagesSoundEndsTheBook() {
        val from = log().length
        open("Pirates", "L'Île aux perroquets").use { book ->
            until { requested(from, "/audio/b006/page1.wav") }
            // Five seconds after page 1's sound was requested, the pager is still on the first
            // page; only the swipe below turns it.
            pass(5000)
            assertEquals(0, pager(book).currentItem)
            swipe(book)
            until { current(book) is QuizFragment }
        }
    }

    @Test
    fun aSwipePastTheLastPageEndsABookWithoutSounds() {
        // The first swipe lands on page 1 and stays there; only the second swipe, past the last
        // page, ends the book.
        open("Pirates", "Le Trésor du pirate").use { book ->
            until { current(book) is BookReaderFragment }
            swipe(book)
            pass(1000)
            assertEquals(1, pager(book).currentItem)
            swipe(book)
            until { current(book) is QuizFragment }
        }
    }

    @Test
    fun withTheQuizTurnedOffTheEndOfABookOpensTheFoldersNextBook() {
        cache.setDisableBookQuiz(true)
        open("Pirates", "Voyage sur la Lune").use { book ->
            toLastPage(book)
            until { reading(book) == "b006" }
        }
    }

    @Test
    fun theQuizCountsTheFirstTapOnlyAndItsLastQuestionGivesTheScore() {
        open("Pirates", "Voyage sur la Lune").use { book ->
            toLastPage(book)
            until { (view(book, R.id.tv_quiz) as? TextView)?.text == "Quel est le titre de ce livre ?" }
            // The first tap decides: the second, different answer is expected not to change the
            // score of 5 stars with 1 filled.
            answer(book, "Voyage sur la Lune")
            answer(book, "Le Trésor du pirate")
            until { stars(book) == 5 to 1 }
        }
    }

    @Test
    fun anUnansweredQuestionTimesOutWithAFullTimerAndNoStar() {
        open("Pirates", "Voyage sur la Lune").use { book ->
            toLastPage(book)
            until { answers(book)?.childCount == 2 }
            // Forty seconds with no answer: the timer bar must be full, no star filled, and the
            // result still showing two seconds later.
            pass(40_000)
            (view(book, R.id.sb_quiz_timer) as SeekBar).let { assertEquals(it.max, it.progress) }
            until { stars(book) == 5 to 0 }
            pass(2000)
            assertTrue(current(book) is QuizResultFragment)
        }
    }

    @Test
    fun replayOnTheResultReadsTheSameBookAgain() {
        open("Pirates", "L'Île aux perroquets").use { book ->
            toResult(book, "L'Île aux perroquets")
            view(book, R.id.btn_quiz_result_replay)!!.performClick()
            until { current(book) is BookReaderFragment && reading(book) == "b006" }
        }
    }

    @Test
    fun nextOnTheResultOpensTheNextBookAndAfterTheFoldersLastBookClosesTheBook() {
        open("Pirates", "Voyage sur la Lune").use { book ->
            toResult(book, "Voyage sur la Lune")
            view(book, R.id.btn_quiz_result_next)!!.performClick()
            until { reading(book) == "b006" }
            toResult(book, "L'Île aux perroquets")
            view(book, R.id.btn_quiz_result_next)!!.performClick()
            // isFinishing is read inside onActivity; the folder's last book ends by finishing
            // BookActivity.
            until { var finishing = false; book.onActivity { finishing = it.isFinishing }; finishing }
        }
    }

    /** As a premium user on Home: a tap on the folder, then on its book; the book screen Home starts. */
    private fun open(folder: String, title: String): ActivityScenario<BookActivity> {
        // A new premium user for every book opened, so earlier tests leave no session behind.
        TestUsers.premium()
        AppDriver.launchHome().use { home ->
            for (name in listOf(folder, title)) {
                var rv: RecyclerView? = null
                var cell: View? = null
                until {
                    home.onActivity { rv = it.findViewById(R.id.rv_home_main) }
                    cell = rv!!.children.firstOrNull { it.findViewById<TextView>(R.id.tv_cell_title)?.text == name }
                    cell != null
                }
                // Taps the cell's centre. Cell x and y are relative to the list, which is the view
                // that receives the events.
                tap(rv!!, cell!!.x + cell!!.width / 2f, cell!!.y + cell!!.height / 2f)
                pass(1000)
            }
            var started: Intent? = null
            // nextStartedActivity hands back the intent Home started, and the home scenario is
            // closed when use returns.
            AppDriver.waitUntil { home.onActivity { started = shadowOf(it).nextStartedActivity }; started != null }
            return ActivityScenario.launch(started!!)
        }
    }

    private fun tap(view: View, x: Float = 1f, y: Float = 1f) {
        // MotionEvent.obtain takes down time 0, event time 0, the action, x, y and meta state 0.
        // The default point (1, 1) sits at the view's top-left.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    /** A swipe to the next page, as a finger does it. */
    private fun swipe(book: ActivityScenario<BookActivity>) = pager(book).run {
        beginFakeDrag()
        // Dragging by minus the full width is expected to move the pager on by one page.
        fakeDragBy(-width.toFloat())
        endFakeDrag()
    }

    private fun toLastPage(book: ActivityScenario<BookActivity>) {
        until { current(book) is BookReaderFragment }
        // One swipe from the first page: the books these tests pass to it end one swipe later.
        swipe(book)
    }

    private fun toResult(book: ActivityScenario<BookActivity>, answer: String) {
        toLastPage(book)
        until { answers(book)?.childCount == 2 }
        answer(book, answer)
        // The result screen counts as ready only once its next button is shown.
        until { current(book) is QuizResultFragment && view(book, R.id.btn_quiz_result_next)!!.isShown }
    }

    private fun answer(book: ActivityScenario<BookActivity>, text: String) =
        answers(book)!!.children.first { it.findViewById<TextView>(R.id.tv_question).text == text }.performClick()

    private fun current(book: ActivityScenario<BookActivity>): Fragment? {
        var fragment: Fragment? = null
        // The shown fragment is the primary navigation fragment of the nav host's child manager; a
        // missing nav host throws, which until() treats as not yet.
        book.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        return fragment
    }

    private fun view(book: ActivityScenario<BookActivity>, id: Int): View? = current(book)?.view?.findViewById(id)

    private fun pager(book: ActivityScenario<BookActivity>) = view(book, R.id.vp_book_reader) as ViewPager2

    /**
     * Child 0 of ViewPager2 is its RecyclerView. The current item's holder is null until laid out,
     * so the !! throws until then.
     */
    private fun page(book: ActivityScenario<BookActivity>, id: Int): View = pager(book).let {
        (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it.currentItem)!!.itemView.findViewById(id)
    }

    private fun reading(book: ActivityScenario<BookActivity>) =
        (current(book) as? BookReaderFragment)?.arguments?.getString("KEY_BOOK")?.let { Gson().fromJson(it, Card::class.java).id }

    private fun answers(book: ActivityScenario<BookActivity>) = view(book, R.id.rv_quiz_questions) as? RecyclerView

    /** The result's stars: how many, how many filled. */
    private fun stars(book: ActivityScenario<BookActivity>) = (view(book, R.id.rv_quiz_result) as RecyclerView).let { rv ->
        rv.adapter!!.itemCount to rv.children.count { shadowOf(it.findViewById<ImageView>(R.id.iv_item_quiz_result_star).drawable).createdFromResId == R.drawable.star_filled }
    }

    /** What the stub server was asked for since the log had [from] characters. */
    private fun requested(from: Int, path: String) = log().substring(from).contains("$path -> 200")

    /**
     * server.log lies next to the keystore, the same place StubBackend writes it.
     */
    private fun log() = File(System.getProperty("stub.keystore")).resolveSibling("server.log").readText()

    /** Lets [ms] of the app's time pass: its timers, animations and players. */
    private fun pass(ms: Long) = repeat((ms / 50).toInt()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Each poll first passes 50 ms, and a condition that throws counts as false, so missing views
     * and failing casts just mean "not yet".
     */
    private fun until(condition: () -> Boolean) = AppDriver.waitUntil { pass(50); runCatching(condition).getOrDefault(false) }
}
