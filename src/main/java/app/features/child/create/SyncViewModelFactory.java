package app.features.child.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.data.cache.BooksCache;

public final class SyncViewModelFactory implements Factory<CreateKidViewModel> {
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<CoroutineScope> scopeProvider;

    public SyncViewModelFactory(Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static SyncViewModelFactory create(Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new SyncViewModelFactory(booksCacheProvider, scopeProvider);
    }

    public static final CreateKidViewModel newInstance(Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new CreateKidViewModel(booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public CreateKidViewModel get() {
        return newInstance(this.booksCacheProvider, this.scopeProvider);
    }
}
