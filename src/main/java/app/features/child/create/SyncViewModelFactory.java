package app.features.child.create;

import f.a.d_2;

import kotlinx.coroutines.e0;

import app.data.cache.BooksCache;

public final class SyncViewModelFactory implements d_2<CreateKidViewModel> {
    private final h.a.a<BooksCache> booksCacheProvider;
    private final h.a.a<e0> scopeProvider;

    public SyncViewModelFactory(h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static SyncViewModelFactory create(h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        return new SyncViewModelFactory(booksCacheProvider, scopeProvider);
    }

    public static final CreateKidViewModel newInstance(h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        return new CreateKidViewModel(booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public CreateKidViewModel get() {
        return newInstance(this.booksCacheProvider, this.scopeProvider);
    }
}
