/*
 * Builds CreateKidViewModel instances for Dagger from a books cache provider and a coroutine scope
 * provider, which are held until get is called. get forwards to the static newInstance, which
 * resolves both providers and hands the values to the constructor.
 */
package app.features.child.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.data.cache.BooksCache;

public final class CreateKidViewModelFactory implements Factory<CreateKidViewModel> {
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<CoroutineScope> scopeProvider;

    public CreateKidViewModelFactory(Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static CreateKidViewModelFactory create(Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new CreateKidViewModelFactory(booksCacheProvider, scopeProvider);
    }

    public static final CreateKidViewModel newInstance(Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        // Providers are resolved on every call, cache first and scope second, matching the
        // constructor's parameter order.
        return new CreateKidViewModel(booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public CreateKidViewModel get() {
        return newInstance(this.booksCacheProvider, this.scopeProvider);
    }
}
