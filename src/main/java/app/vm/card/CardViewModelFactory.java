package app.vm.card;

import f.a.d_2;

import app.data.cache.BooksCache;

public final class CardViewModelFactory implements d_2<CardViewModel> {
    private final h.a.a<BooksCache> booksCacheProvider;

    public CardViewModelFactory(h.a.a<BooksCache> booksCacheProvider) {
        this.booksCacheProvider = booksCacheProvider;
    }

    public static CardViewModelFactory create(h.a.a<BooksCache> booksCacheProvider) {
        return new CardViewModelFactory(booksCacheProvider);
    }

    public static final CardViewModel newInstance(h.a.a<BooksCache> booksCacheProvider) {
        return new CardViewModel(booksCacheProvider.get());
    }

    @Override
    public CardViewModel get() {
        return newInstance(this.booksCacheProvider);
    }
}
