/*
 * Builds HomeViewModel objects for a Dagger-style dependency graph. The constructor stores seven
 * providers. Each get() call asks every provider for a value once, in declaration order, and
 * passes the results to the HomeViewModel constructor. The static create and newInstance let
 * callers build the factory, or a view model directly from providers, without holding a factory
 * instance. Nothing is cached here, so whether two view models share a dependency depends only on
 * what each provider returns.
 */
package app.di.home;

import android.net.ConnectivityManager;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ICardsViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IShakeViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

/**
 * Keeps providers rather than resolved values, so no dependency is fetched until get() runs.
 */
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<ICardsViewModel> cardsViewModelProvider;

  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<IShakeViewModel> shakeViewModelProvider;

  private final Provider<CardsRepository> repositoryProvider;

  private final Provider<BooksCache> booksCacheProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Stores the providers as given, with no null check; a null provider only fails later, with a
   * NullPointerException when get() resolves it.
   */
  public HomeViewModelFactory(Provider<ICardsViewModel> cardsViewModelProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<IShakeViewModel> shakeViewModelProvider,
      Provider<CardsRepository> repositoryProvider, Provider<BooksCache> booksCacheProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.cardsViewModelProvider = cardsViewModelProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.shakeViewModelProvider = shakeViewModelProvider;
    this.repositoryProvider = repositoryProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same seven providers in the same order.
   */
  public static HomeViewModelFactory create(Provider<ICardsViewModel> cardsViewModelProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<IShakeViewModel> shakeViewModelProvider,
      Provider<CardsRepository> repositoryProvider, Provider<BooksCache> booksCacheProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new HomeViewModelFactory(cardsViewModelProvider, userViewModelProvider, shakeViewModelProvider, repositoryProvider, booksCacheProvider, connectivityManagerProvider, coroutineScopeProvider);
  }

  /**
   * Calls get() on each provider exactly once, left to right. If a provider throws, the view model
   * is never built and the providers after it are not asked. The argument order must match the
   * HomeViewModel constructor, since several arguments are view model interfaces that could be
   * swapped by mistake.
   */
  public static HomeViewModel newInstance(Provider<ICardsViewModel> cardsViewModelProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<IShakeViewModel> shakeViewModelProvider,
      Provider<CardsRepository> repositoryProvider, Provider<BooksCache> booksCacheProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new HomeViewModel(cardsViewModelProvider.get(), userViewModelProvider.get(), shakeViewModelProvider.get(), repositoryProvider.get(), booksCacheProvider.get(), connectivityManagerProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Delegates to newInstance with the stored providers, so every call returns a newly constructed
   * HomeViewModel.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(cardsViewModelProvider, userViewModelProvider, shakeViewModelProvider, repositoryProvider, booksCacheProvider, connectivityManagerProvider, coroutineScopeProvider);
  }
}
