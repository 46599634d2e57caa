/*
 * Supplies UserRepository to Dagger from DataModule.provideUserRepository, fed by a BooksApi and a
 * BooksCache. get() passes the stored module and both providers to provideInstance, which resolves
 * them and calls proxyProvideUserRepository; that method invokes the module and refuses a null
 * result.
 */
package app.books.inject.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.books.api.BooksApi;
import app.data.cache.BooksCache;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

public final class UserRepositoryFactory implements Factory<UserRepository> {
    private final Provider<BooksApi> booksApiProvider;
    private final Provider<BooksCache> booksCacheProvider;
    private final DataModule module;

    /**
     * Only stores references; neither provider is called until get() or provideInstance runs.
     */
    public UserRepositoryFactory(
        final DataModule module,
        final Provider<BooksApi> booksApiProvider,
        final Provider<BooksCache> booksCacheProvider
    ) {
        this.module = module;
        this.booksApiProvider = booksApiProvider;
        this.booksCacheProvider = booksCacheProvider;
    }

    public static UserRepositoryFactory create(
        final DataModule dataModule,
        final Provider<BooksApi> booksApiProvider,
        final Provider<BooksCache> booksCacheProvider
    ) {
        return new UserRepositoryFactory(dataModule, booksApiProvider, booksCacheProvider);
    }

    public static UserRepository provideInstance(
        final DataModule dataModule,
        final Provider<BooksApi> booksApiProvider,
        final Provider<BooksCache> booksCacheProvider
    ) {
        // Arguments are evaluated left to right, so the BooksApi provider is resolved before the
        // BooksCache provider; if the first throws, the second is never asked.
        return proxyProvideUserRepository(dataModule, booksApiProvider.get(), booksCacheProvider.get());
    }

    public static UserRepository proxyProvideUserRepository(
        final DataModule dataModule,
        final BooksApi booksApi,
        final BooksCache booksCache
    ) {
        final UserRepository userRepository = dataModule.provideUserRepository(booksApi, booksCache);
        // Throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable @Provides method");
        return userRepository;
    }

    @Override
    public UserRepository get() {
        // Each call re-resolves both providers and invokes the module again.
        return provideInstance(module, booksApiProvider, booksCacheProvider);
    }
}
