/*
 * Builds CardsViewModel instances for Dagger by holding one Provider per constructor dependency.
 * The injector gets the factory through create, and each get call goes through provideInstance,
 * which resolves every provider and passes the five values to the constructor in a fixed order.
 * newCardsViewModel serves callers that already hold the dependencies.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import androidx.work.WorkManager;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

public final class CardsViewModel_Factory implements Factory<CardsViewModel> {
  /**
   * Providers are stored instead of their values, so nothing is resolved until get runs; whether a
   * provider hands back a shared or a fresh object depends on whoever supplied it.
   */
  private final Provider<CardsRepository> cardsRepositoryProvider;

  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<BooksCache> booksCacheProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CardsViewModel_Factory(Provider<CardsRepository> cardsRepositoryProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<WorkManager> workManagerProvider,
      Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.workManagerProvider = workManagerProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Each call builds a new CardsViewModel; the factory keeps no instance between calls.
   */
  @Override
  public CardsViewModel get() {
    return provideInstance(cardsRepositoryProvider, userViewModelProvider, workManagerProvider, booksCacheProvider, coroutineScopeProvider);
  }

  public static CardsViewModel_Factory create(Provider<CardsRepository> cardsRepositoryProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<WorkManager> workManagerProvider,
      Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new CardsViewModel_Factory(cardsRepositoryProvider, userViewModelProvider, workManagerProvider, booksCacheProvider, coroutineScopeProvider);
  }

  /**
   * Skips the providers: the given objects go straight to the constructor, with no null check
   * here.
   */
  public static CardsViewModel newCardsViewModel(CardsRepository cardsRepository,
      IUserViewModel userViewModel, WorkManager workManager, BooksCache booksCache,
      CoroutineScope coroutineScope) {
    return new CardsViewModel(cardsRepository, userViewModel, workManager, booksCache, coroutineScope);
  }

  public static CardsViewModel provideInstance(Provider<CardsRepository> cardsRepositoryProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<WorkManager> workManagerProvider,
      Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    // Each provider is queried exactly once per instance, left to right in constructor-parameter
    // order.
    return new CardsViewModel(cardsRepositoryProvider.get(), userViewModelProvider.get(), workManagerProvider.get(), booksCacheProvider.get(), coroutineScopeProvider.get());
  }
}
