package books.repository.di;

import android.content.Context;

import app.books.core.base.common.data.cache.BooksCache;

import kotlin.NotImplementedError;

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
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
