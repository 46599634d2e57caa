package app.di.menu.card;

import f.a.d_2;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;

public final class CardViewModelFactory implements d_2<IntroViewModel> {
  private final h.a.a<IUserViewModel> userViewModelProvider;

  private final h.a.a<LicensesRepository> licensesRepositoryProvider;

  private final h.a.a<e0> coroutineScopeProvider;

  public CardViewModelFactory(h.a.a<IUserViewModel> userViewModelProvider,
      h.a.a<LicensesRepository> licensesRepositoryProvider, h.a.a<e0> coroutineScopeProvider) {
    this.userViewModelProvider = userViewModelProvider;
    this.licensesRepositoryProvider = licensesRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static CardViewModelFactory create(h.a.a<IUserViewModel> userViewModelProvider,
      h.a.a<LicensesRepository> licensesRepositoryProvider, h.a.a<e0> coroutineScopeProvider) {
    return new CardViewModelFactory(userViewModelProvider, licensesRepositoryProvider, coroutineScopeProvider);
  }

  public static IntroViewModel newInstance(h.a.a<IUserViewModel> userViewModelProvider,
      h.a.a<LicensesRepository> licensesRepositoryProvider, h.a.a<e0> coroutineScopeProvider) {
    return new IntroViewModel(userViewModelProvider.get(), licensesRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public IntroViewModel get() {
    return newInstance(userViewModelProvider, licensesRepositoryProvider, coroutineScopeProvider);
  }
}
