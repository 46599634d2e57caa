package app.vm.kid;

import f.a.d_2;

import app.data.cache.BooksCache;

public final class KidViewModelFactory implements d_2<KidViewModel> {
    private final h.a.a<BooksCache> booksCacheProvider;

    public KidViewModelFactory(h.a.a<BooksCache> booksCacheProvider) {
        this.booksCacheProvider = booksCacheProvider;
    }

    public static KidViewModelFactory create(h.a.a<BooksCache> booksCacheProvider) {
        return new KidViewModelFactory(booksCacheProvider);
    }

    public static final KidViewModel newInstance(h.a.a<BooksCache> booksCacheProvider) {
        return new KidViewModel(booksCacheProvider.get());
    }

    @Override
    public KidViewModel get() {
        return newInstance(this.booksCacheProvider);
    }
}
