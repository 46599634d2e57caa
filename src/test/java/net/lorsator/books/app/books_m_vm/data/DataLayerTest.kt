/*
 * Checks the data layer without any server. It covers BooksCache keeping books, the session and
 * the backpack size, and the URLs and enums a Card derives from its JSON fields. It also covers
 * how showError turns a UserResponse into an ERROR resource, and StringUtils. Cards are parsed
 * from bookJson with a plain Gson, and showError is fed through answering(), a Call that hands
 * back a fixed body.
 */
package net.lorsator.books.app.books_m_vm.data

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.data.cache.BooksCache
import app.di.cache.GameViewModel
import app.util.StringUtils
import app.util.showError
import com.google.gson.Gson
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.models.data.User
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponse
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val gson = Gson()
    private val booksCache = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), gson)

    /**
     * One page and one question with a single answer; the sound "cow" and dif "hard" are what the
     * checks below expect to map to COW and HARD.
     */
    private val bookJson = """{"id":"b1","type":"book","title":"The Fox","coverImage":"/covers/b1.png",
        "fullAudio":"/audio/b1.wav","thematicAudio":"/audio/b1-theme.wav","sound":"cow","dif":"hard",
        "pages":[{"title":"1","text":"Once","pagePath":"/pages/b1-1.png","audioPath":"/audio/b1-1.wav"}],
        "questions":[{"text":"Who?","answers":[{"id":"1","text":"The fox","is_correct":true}]}]}"""

    @Test
    fun backpackBooksAreKeptInBooksCache() {
        val book = gson.fromJson(bookJson, Card::class.java)
        booksCache.saveBook(book)
        // Saving the same book again after a change is expected to replace the stored copy,
        // leaving a single book with backpackState 1.
        book.backpackState = 1
        booksCache.saveBook(book)

        val kept = booksCache.getBooks()
        assertEquals(1, kept.size)
        assertEquals(1, kept[0].backpackState)
        // Pages and the answers nested in questions are expected to survive the round trip through
        // the cache.
        assertEquals("Once", booksCache.getBookById("b1").pages!![0].text)
        assertEquals("The fox", booksCache.getBookById("b1").questions!![0].answers[0].text)

        booksCache.removeBook(book)
        assertTrue(booksCache.getBooks().isEmpty())
    }

    @Test
    fun userSessionIsSavedAndCleared() {
        booksCache.saveUserToken("token-1")
        // Premium until one minute from now, so isPremiumActive is true.
        booksCache.saveUser(User(7, "ann@example.com", "Ann", System.currentTimeMillis() + 60_000, null))
        assertEquals("token-1", booksCache.getUserToken())
        assertTrue(booksCache.getUser().isPremiumActive())

        // Clearing the session removes both the token and the user.
        booksCache.clearUserSession()
        assertNull(booksCache.getUserToken())
        assertNull(booksCache.getUser())
    }

    @Test
    fun cardNamesItsPicturesAndSoundsOnTheCdnHosts() {
        val book = gson.fromJson(bookJson, Card::class.java)
        // The relative paths of the JSON are appended to a fixed host: pictures go to one host,
        // sounds to another.
        assertEquals("https://d7mlh7d1diyd1.cloudfront.net/covers/b1.png", book.coverImageUrl)
        assertEquals("https://dmvzjemssqhml.cloudfront.net/audio/b1.wav", book.fullAudioUrl)
        assertEquals("https://dmvzjemssqhml.cloudfront.net/audio/b1-1.wav", book.pages!![0].audioUrl)
        assertEquals("https://d7mlh7d1diyd1.cloudfront.net/pages/b1-1.png", book.pages!![0].pageUrl)
        // With no image field, imageUrl stays null while gameImageUrl is an empty string.
        assertNull(book.imageUrl)
        assertEquals("", book.gameImageUrl)
        assertEquals(Card.CardType.BOOK, book.cardType)
        assertEquals(SoundEffectPlayer.SoundEffect.COW, book.soundEffect)
        assertEquals(GameViewModel.Difficulty.HARD, book.difficulty)
        // An unknown difficulty falls back to MEDIUM, and a sound may also come with an s_ prefix
        // in upper case. A card with no type is NONE.
        assertEquals(GameViewModel.Difficulty.MEDIUM, Card().apply { dif = "expert" }.difficulty)
        assertEquals(SoundEffectPlayer.SoundEffect.BOOK_AUDIO_TOGGLE, Card().apply { sound = "s_BOOK_AUDIO_TOGGLE" }.soundEffect)
        assertEquals(Card.CardType.NONE, Card().cardType)
    }

    @Test
    fun backpackSizeIsKeptAndUnlimitedByDefault() {
        // Robolectric gives each test fresh shared preferences, so HUGE is the value before
        // anything was saved.
        assertEquals(BackpackSize.HUGE, booksCache.getSelectedBackpackSize())
        booksCache.saveBackpackSizeSelected(BackpackSize.MEDIUM)
        assertEquals(BackpackSize.MEDIUM, booksCache.getSelectedBackpackSize())
    }

    @Test
    fun loginErrorsShowTheMessageOfTheServersCode() {
        // Codes 1 and 4 show the app's own strings whatever message came with them. Any other code
        // shows the server's message, and no code with no message gives the default error.
        assertEquals(app.getString(R.string.login_error_wrong_password), errorShownFor(UserResponse(1, "bad", null, null)))
        assertEquals(app.getString(R.string.login_error_user_doesnt_exist), errorShownFor(UserResponse(4, null, null, null)))
        assertEquals("Server says no", errorShownFor(UserResponse(42, "Server says no", null, null)))
        assertEquals(app.getString(R.string.api_default_error), errorShownFor(UserResponse(null, null, null, null)))
    }

    @Test
    fun stringUtils() {
        assertEquals(StringUtils.hash("secret"), StringUtils.hash("secret"))
        assertEquals(64, StringUtils.hash("secret").length)
        // ISO 8601 periods become a day count as a string: P1W is 7 days, P3D is 3.
        assertEquals("7", StringUtils.toValidUntil("P1W"))
        assertEquals("3", StringUtils.toValidUntil("P3D"))
        assertTrue(StringUtils.isValidEmail("ann@example.com"))
        assertFalse(StringUtils.isValidEmail("ann@"))
        assertFalse(StringUtils.isValidEmail(null))
    }

    /**
     * showError writes its outcome into result. Idling the main looper lets anything it posted
     * there land before the value is read, and a missing value fails on the !!.
     */
    private fun errorShownFor(body: UserResponse): String? {
        val result = SingleLiveEvent<Resource<Boolean>>()
        showError(object : ViewModel() {}, ApiResponse(answering(body)), result, app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Status.ERROR, result.value!!.status)
        return result.value!!.message
    }

    /**
     * Only execute() gives an answer: a successful Response carrying body. The other members throw
     * or return fixed values, so any path that enqueues the call or reads its request fails the
     * test.
     */
    private fun <T> answering(body: T): Call<T> = object : Call<T> {
        override fun execute(): Response<T> = Response.success(body)
        override fun enqueue(callback: Callback<T>) = throw UnsupportedOperationException()
        override fun isExecuted() = true
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone(): Call<T> = this
        override fun request() = throw UnsupportedOperationException()
        override fun timeout() = throw UnsupportedOperationException()
    }
}
