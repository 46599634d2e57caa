package app.testing

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.data.cache.BooksCache
import kotlinx.coroutines.runBlocking
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ApiModule
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.NetworkModule
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepositoryImpl
import java.util.UUID

/**
 * Users of the stub server, signed in on the app (its token and user in the app's BooksCache),
 * made through the app's own network stack and UserRepository.
 */
object TestUsers {
    const val PASSWORD = "secret12"

    /**
     * A new stack is built on each call, but it shares the app's default preferences, so the token
     * and user it stores are the ones the app reads.
     */
    fun users(): UserRepositoryImpl {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val network = NetworkModule()
        val gson = network.provideGson()
        val booksCache = BooksCache(PreferenceManager.getDefaultSharedPreferences(app), gson)
        val module = ApiModule()
        val api = module.provideApi(gson, module.provideHttpClient(app, network.provideAuthInterceptor(booksCache), network.provideNetworkInterceptor(app)))
        return UserRepositoryImpl(api, booksCache)
    }

    /**
     * A random address keeps each user new to the server, which answers a second registration of
     * an email with code 5.
     */
    fun newEmail() = "parent-${UUID.randomUUID()}@example.com"

    /** A registered user, signed in, not premium. */
    fun signedIn(email: String = newEmail()): String = runBlocking {
        users().run {
            // register stores the token in BooksCache. getCurrentUser then stores the user there
            // too.
            register("Ann", email, PASSWORD)
            getCurrentUser()
        }
        email
    }

    /** A signed-in user who is premium because the test itself links a purchase to it on the server. */
    fun premium(email: String = newEmail()): String = runBlocking {
        users().run {
            register("Ann", email, PASSWORD)
            // The receipt is random because the server refuses one already linked, with 409.
            // getCurrentUser runs afterwards so the cached user is premium.
            linkPurchase(LorsatorPurchase("lorsator_books_monthly_7_days_trial", "receipt-${UUID.randomUUID()}", null, "7", "playstore"))
            getCurrentUser()
        }
        email
    }
}
