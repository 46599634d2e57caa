/*
 * Supplies LicensesRepository to Dagger by passing the BooksApi from its provider to
 * DataModule.provideLicensesRepository; get() runs provideInstance, which resolves the provider
 * and hands the value to proxyProvideLicensesRepository.
 */
package app.books.inject.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.books.api.BooksApi;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;

public final class LicensesRepositoryFactory implements Factory<LicensesRepository> {
    private final Provider<BooksApi> booksApiProvider;
    private final DataModule module;

    public LicensesRepositoryFactory(final DataModule module, final Provider<BooksApi> booksApiProvider) {
        this.module = module;
        this.booksApiProvider = booksApiProvider;
    }

    public static LicensesRepositoryFactory create(final DataModule dataModule, final Provider<BooksApi> booksApiProvider) {
        return new LicensesRepositoryFactory(dataModule, booksApiProvider);
    }

    public static LicensesRepository provideInstance(final DataModule dataModule, final Provider<BooksApi> booksApiProvider) {
        // The BooksApi provider is asked on every call; nothing is cached in this factory.
        return proxyProvideLicensesRepository(dataModule, booksApiProvider.get());
    }

    public static LicensesRepository proxyProvideLicensesRepository(
        final DataModule dataModule,
        final BooksApi booksApi
    ) {
        final LicensesRepository licensesRepository = dataModule.provideLicensesRepository(booksApi);
        // A null from the module makes checkNotNull throw NullPointerException instead of
        // returning it.
        Preconditions.checkNotNull(licensesRepository, "Cannot return null from a non-@Nullable @Provides method");
        return licensesRepository;
    }

    @Override
    public LicensesRepository get() {
        // Uses the module and provider stored by the constructor, so repeated calls reach the same
        // module.
        return provideInstance(module, booksApiProvider);
    }
}
