/*
 * Builds GameViewModel instances from a BooksCache provider. get() delegates to the static
 * newInstance, which pulls one cache from the provider for each view model it constructs.
 */
package app.di.cache;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewModelFactory implements Factory<GameViewModel> {
  private final Provider<BooksCache> cacheProvider;

  public GameViewModelFactory(Provider<BooksCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static GameViewModelFactory create(Provider<BooksCache> cacheProvider) {
    return new GameViewModelFactory(cacheProvider);
  }

  public static GameViewModel newInstance(Provider<BooksCache> cacheProvider) {
    // The cache is fetched only here, so nothing is requested until a view model is made.
    return new GameViewModel(cacheProvider.get());
  }

  @Override
  public GameViewModel get() {
    return newInstance(cacheProvider);
  }
}
