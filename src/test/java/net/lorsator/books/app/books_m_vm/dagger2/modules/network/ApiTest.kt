/*
 * Runs the app's API calls against the stub server and back: sign-up, sign-in, user errors,
 * purchase linking, paged cards, random subcard, search, category, licenses, version and the
 * no-network case. The fields rebuild the app's Retrofit and OkHttp stack from NetworkModule and
 * ApiModule by hand, with the plain Application rather than the app's own. The repository's token
 * and user land in a BooksCache on the default shared preferences, where the tests read them back.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network

import android.app.Application
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.books.api.BooksApi
import app.data.cache.BooksCache
import app.testing.StubBackend
import kotlinx.coroutines.runBlocking
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsSearchRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.RandomCardRequest
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepositoryImpl
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/** The calls the screens make, through the app's own Retrofit and OkHttp stack, to the stub server and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val networkModule = NetworkModule()
    private val gson = networkModule.provideGson()
    private val booksCache = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), gson)
    private val apiModule = ApiModule()
    /**
     * The app's own client chain: the auth interceptor is given booksCache, and the network
     * interceptor is given the application, whose ConnectivityManager the no-network test switches
     * off.
     */
    private val api: BooksApi = apiModule.provideApi(
        gson,
        apiModule.provideHttpClient(app, networkModule.provideAuthInterceptor(booksCache), networkModule.provideNetworkInterceptor(app))
    )
    private val users = UserRepositoryImpl(api, booksCache)

    /**
     * This class runs under the plain RobolectricTestRunner, not AppTestRunner, so it starts the
     * stub server itself; start() returns at once when the JVM has already started it.
     */
    @Before
    fun startServer() = StubBackend.start()

    /**
     * The stub server lives for the whole JVM and keeps its users, so each test needs an address
     * no earlier test registered.
     */
    private fun email() = "parent-${UUID.randomUUID()}@example.com"

    @Test
    fun registerThenLogInAndReadTheUser() = runBlocking {
        val email = email()
        val registered = users.register("Ann", email, "secret1")
        assertTrue(registered.body!!.token!!.isNotEmpty())
        // register is expected to store the returned token in booksCache, not only hand it back in
        // the response.
        assertEquals(registered.body!!.token, booksCache.getUserToken())

        assertTrue(users.checkUserExists(email).body!!.exist!!)
        val loggedIn = users.signIn(email, "secret1")
        assertEquals(loggedIn.body!!.token, booksCache.getUserToken())

        val info = users.getCurrentUser()
        assertEquals(email, info.body!!.user!!.email)
        assertEquals(email, booksCache.getUser().email)
        assertFalse(booksCache.getUser().isPremiumActive())
        assertTrue(users.getRedirectKey().body!!.redirectKey!!.isNotEmpty())
    }

    @Test
    fun userErrorsComeBackWithTheirCodes() = runBlocking {
        val email = email()
        users.register("Ann", email, "secret1")
        assertEquals(1, users.signIn(email, "wrong").body!!.code)
        // A failed sign-in leaves no token in booksCache, even though register had stored one;
        // that is why getCurrentUser below is expected to get 401.
        assertNull(booksCache.getUserToken())
        // Code 4 is expected for an address never registered, and code 5 for registering the same
        // address twice.
        assertEquals(4, users.signIn(email(), "secret1").body!!.code)
        assertEquals(5, users.register("Ann", email, "secret1").body!!.code)

        val noToken = users.getCurrentUser()
        assertEquals(401, noToken.code)
        assertFalse(noToken.success)
        assertTrue(noToken.errorMessage.isNotEmpty())
    }

    @Test
    fun aLinkedPurchaseMakesTheUserPremiumOnce() = runBlocking {
        users.register("Ann", email(), "secret1")
        // A fresh receipt on every run, since the server remembers linked receipts for as long as
        // the JVM runs.
        val receipt = "receipt-${UUID.randomUUID()}"
        val purchase = LorsatorPurchase("lorsator_books_monthly_7_days_trial", receipt, null, "7", "playstore")
        assertEquals(200, users.linkPurchase(purchase).code)
        users.getCurrentUser()
        assertTrue(booksCache.getUser().isPremiumActive())

        // Registering a second user switches the session to that user, so the same receipt is now
        // offered by someone else and is expected to be refused with 409.
        users.register("Bob", email(), "secret2")
        assertEquals(409, users.linkPurchase(purchase).code)
    }

    @Test
    fun cardsComePageByPageUntilAnEmptyPage() {
        // Offset and page size go as strings. With 15 per page, the third request starts after
        // both pages: at 22 if the second page holds 7 cards, and it must come back empty.
        fun page(offset: Int) = ApiResponse(api.createCards(CardsRequest(offset.toString(), "15", "fr", "34", null, null, null, null, 480, 480))).body!!.cards
        val first = page(0)
        assertEquals(15, first.size)
        assertTrue(first.any { it.subcards!!.isNotEmpty() })
        val second = page(15)
        assertTrue(second.isNotEmpty())
        assertTrue(second.none { card -> first.any { it.id == card.id } })
        assertTrue(page(15 + second.size).isEmpty())
    }

    @Test
    fun randomSearchCategoryLicensesAndVersion() = runBlocking {
        val random = ApiResponse(api.getRandomSubcard(RandomCardRequest("fr", "34", 5, null, true, 480, 480))).body!!.subcard
        assertNotNull(random!!.fullAudio)

        val title = random.title!!
        // Searches by the first four characters of the random subcard's title, so that title must
        // be at least four characters long.
        val found = ApiResponse(api.searchCards(CardsSearchRequest(title.substring(0, 4), null, "fr", "34", null, null, null, 480, 480))).body!!.subcards
        assertTrue(found.any { it.id == random.id })

        val category = ApiResponse(api.getCategoryCards("34", "fr", "1", null, null, 60, 60)).body!!.subcards
        assertTrue(category.isNotEmpty())

        assertTrue(LicensesRepositoryImpl(api).fetchLicenses("fr", "34").body!!.licenses.isNotEmpty())

        // checkVersion has a body in the BooksApi interface, reached through its DefaultImpls with
        // the api as receiver; version "100" is expected to come back with forceUpdate set.
        val version = ApiResponse(BooksApi.DefaultImpls.checkVersion(api, null, null, "books", "100", 3, null)).body!!
        assertTrue(version.forceUpdate)
    }

    @Test
    fun noNetworkFailsWithItsOwnCode() = runBlocking {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Both the default-network flag and the active NetworkInfo are cleared, so the app finds
        // no network whichever of the two it checks.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val response = users.getCurrentUser()
        // The failure comes back with code 10101 instead of an HTTP status, with success false.
        assertEquals(10101, response.code)
        assertFalse(response.success)
    }
}
