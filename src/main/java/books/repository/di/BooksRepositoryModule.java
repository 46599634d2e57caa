/*
 * Builds the billing repository, returning a PlaystorePurchasesRepository typed as
 * BillingRepository and passing all four arguments through unchanged.
 */
package books.repository.di;

import android.content.Context;

import app.data.cache.BooksCache;

import app.playstore.purchases.PlaystorePurchasesRepository;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

public final class BooksRepositoryModule {
    public BillingRepository createBooksRepository(
        Context context,
        BooksCache booksCache,
        UserRepository userRepository,
        CoroutineScope coroutineScope
    ) {
        // Callers see only the BillingRepository interface, which is the type
        // UserViewModelProvider asks for when it builds the user view model.
        return new PlaystorePurchasesRepository(context, booksCache, userRepository, coroutineScope);
    }
}
