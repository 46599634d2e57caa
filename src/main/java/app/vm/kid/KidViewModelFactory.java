/*
 * Supplies KidViewModel objects to Dagger by resolving the stored books cache provider each time
 * get() is called.
 */
package app.vm.kid;

import dagger.internal.Factory;

import app.data.cache.BooksCache;

import javax.inject.Provider;

public final class KidViewModelFactory implements Factory<KidViewModel> {
    private final Provider<BooksCache> booksCacheProvider;

    public KidViewModelFactory(Provider<BooksCache> booksCacheProvider) {
        this.booksCacheProvider = booksCacheProvider;
    }

    public static KidViewModelFactory create(Provider<BooksCache> booksCacheProvider) {
        return new KidViewModelFactory(booksCacheProvider);
    }

    /**
     * The cache is fetched when this method runs, so each view model gets whatever instance the
     * provider returns at that moment.
     */
    public static final KidViewModel newInstance(Provider<BooksCache> booksCacheProvider) {
        return new KidViewModel(booksCacheProvider.get());
    }

    @Override
    public KidViewModel get() {
        return newInstance(this.booksCacheProvider);
    }
}
