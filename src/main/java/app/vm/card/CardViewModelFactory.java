/*
 * Supplies CardViewModel objects to Dagger by resolving the stored books cache provider each time
 * get() is called.
 */
package app.vm.card;

import dagger.internal.Factory;

import app.data.cache.BooksCache;

import javax.inject.Provider;

public final class CardViewModelFactory implements Factory<CardViewModel> {
    private final Provider<BooksCache> booksCacheProvider;

    public CardViewModelFactory(Provider<BooksCache> booksCacheProvider) {
        this.booksCacheProvider = booksCacheProvider;
    }

    public static CardViewModelFactory create(Provider<BooksCache> booksCacheProvider) {
        return new CardViewModelFactory(booksCacheProvider);
    }

    /**
     * The cache is fetched when this method runs, so each view model gets whatever instance the
     * provider returns at that moment.
     */
    public static final CardViewModel newInstance(Provider<BooksCache> booksCacheProvider) {
        return new CardViewModel(booksCacheProvider.get());
    }

    @Override
    public CardViewModel get() {
        return newInstance(this.booksCacheProvider);
    }
}
