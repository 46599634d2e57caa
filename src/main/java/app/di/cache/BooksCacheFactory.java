package app.di.cache;

import app.data.cache.BooksCache;

import f.a.d_2;

public final class BooksCacheFactory implements d_2<GameViewModel> {
  private final h.a.a<BooksCache> cacheProvider;

  public BooksCacheFactory(h.a.a<BooksCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static BooksCacheFactory create(h.a.a<BooksCache> cacheProvider) {
    return new BooksCacheFactory(cacheProvider);
  }

  public static GameViewModel newInstance(h.a.a<BooksCache> cacheProvider) {
    return new GameViewModel(cacheProvider.get());
  }

  @Override
  public GameViewModel get() {
    return newInstance(cacheProvider);
  }
}
