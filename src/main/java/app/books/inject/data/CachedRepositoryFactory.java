package app.books.inject.data;

import f.a.g_2;

import app.books.api.BooksApi;
import app.books.data.cache.BooksCache;

import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

public final class CachedRepositoryFactory implements f.a.d_2<UserRepository> {
    private final h.a.a<BooksApi> booksApiProvider;
    private final h.a.a<BooksCache> booksCacheProvider;
    private final DataModule module;

    public CachedRepositoryFactory(
        final DataModule module,
        final h.a.a<BooksApi> booksApiProvider,
        final h.a.a<BooksCache> booksCacheProvider
    ) {
        this.module = module;
        this.booksApiProvider = booksApiProvider;
        this.booksCacheProvider = booksCacheProvider;
    }

    public static CachedRepositoryFactory create(
        final DataModule dataModule,
        final h.a.a<BooksApi> booksApiProvider,
        final h.a.a<BooksCache> booksCacheProvider
    ) {
        return new CachedRepositoryFactory(dataModule, booksApiProvider, booksCacheProvider);
    }

    public static UserRepository provideInstance(
        final DataModule dataModule,
        final h.a.a<BooksApi> booksApiProvider,
        final h.a.a<BooksCache> booksCacheProvider
    ) {
        return proxyProvideUserRepository(dataModule, booksApiProvider.get(), booksCacheProvider.get());
    }

    public static UserRepository proxyProvideUserRepository(
        final DataModule dataModule,
        final BooksApi booksApi,
        final BooksCache booksCache
    ) {
        final UserRepository userRepository = dataModule.provideUserRepository(booksApi, booksCache);
        g_2.c(userRepository, "Cannot return null from a non-@Nullable @Provides method");
        return userRepository;
    }

    @Override
    public UserRepository get() {
        return provideInstance(module, booksApiProvider, booksCacheProvider);
    }
}
