package app.di.home;

import android.net.ConnectivityManager;

import app.data.cache.BooksCache;

import f.a.d_2;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ICardsViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IShakeViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

public final class HomeViewModelFactory implements d_2<HomeViewModel> {
  private final h.a.a<ICardsViewModel> cardsViewModelProvider;

  private final h.a.a<IUserViewModel> userViewModelProvider;

  private final h.a.a<IShakeViewModel> shakeViewModelProvider;

  private final h.a.a<CardsRepository> repositoryProvider;

  private final h.a.a<BooksCache> booksCacheProvider;

  private final h.a.a<ConnectivityManager> connectivityManagerProvider;

  private final h.a.a<e0> coroutineScopeProvider;

  public HomeViewModelFactory(h.a.a<ICardsViewModel> cardsViewModelProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<IShakeViewModel> shakeViewModelProvider,
      h.a.a<CardsRepository> repositoryProvider, h.a.a<BooksCache> booksCacheProvider,
      h.a.a<ConnectivityManager> connectivityManagerProvider,
      h.a.a<e0> coroutineScopeProvider) {
    this.cardsViewModelProvider = cardsViewModelProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.shakeViewModelProvider = shakeViewModelProvider;
    this.repositoryProvider = repositoryProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static HomeViewModelFactory create(h.a.a<ICardsViewModel> cardsViewModelProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<IShakeViewModel> shakeViewModelProvider,
      h.a.a<CardsRepository> repositoryProvider, h.a.a<BooksCache> booksCacheProvider,
      h.a.a<ConnectivityManager> connectivityManagerProvider,
      h.a.a<e0> coroutineScopeProvider) {
    return new HomeViewModelFactory(cardsViewModelProvider, userViewModelProvider, shakeViewModelProvider, repositoryProvider, booksCacheProvider, connectivityManagerProvider, coroutineScopeProvider);
  }

  public static HomeViewModel newInstance(h.a.a<ICardsViewModel> cardsViewModelProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<IShakeViewModel> shakeViewModelProvider,
      h.a.a<CardsRepository> repositoryProvider, h.a.a<BooksCache> booksCacheProvider,
      h.a.a<ConnectivityManager> connectivityManagerProvider,
      h.a.a<e0> coroutineScopeProvider) {
    return new HomeViewModel(cardsViewModelProvider.get(), userViewModelProvider.get(), shakeViewModelProvider.get(), repositoryProvider.get(), booksCacheProvider.get(), connectivityManagerProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public HomeViewModel get() {
    return newInstance(cardsViewModelProvider, userViewModelProvider, shakeViewModelProvider, repositoryProvider, booksCacheProvider, connectivityManagerProvider, coroutineScopeProvider);
  }
}
