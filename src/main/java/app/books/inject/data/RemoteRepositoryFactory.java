package app.books.inject.data;

import f.a.g_2;

import app.books.api.BooksApi;

import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;

public final class RemoteRepositoryFactory implements f.a.d_2<LicensesRepository> {
    private final h.a.a<BooksApi> booksApiProvider;
    private final DataModule module;

    public RemoteRepositoryFactory(final DataModule module, final h.a.a<BooksApi> booksApiProvider) {
        this.module = module;
        this.booksApiProvider = booksApiProvider;
    }

    public static RemoteRepositoryFactory create(final DataModule dataModule, final h.a.a<BooksApi> booksApiProvider) {
        return new RemoteRepositoryFactory(dataModule, booksApiProvider);
    }

    public static LicensesRepository provideInstance(final DataModule dataModule, final h.a.a<BooksApi> booksApiProvider) {
        return proxyProvideLicensesRepository(dataModule, booksApiProvider.get());
    }

    public static LicensesRepository proxyProvideLicensesRepository(
        final DataModule dataModule,
        final BooksApi booksApi
    ) {
        final LicensesRepository licensesRepository = dataModule.provideLicensesRepository(booksApi);
        g_2.c(licensesRepository, "Cannot return null from a non-@Nullable @Provides method");
        return licensesRepository;
    }

    @Override
    public LicensesRepository get() {
        return provideInstance(module, booksApiProvider);
    }
}
