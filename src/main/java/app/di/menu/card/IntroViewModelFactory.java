/*
 * Creates IntroViewModel objects from providers of the shared user view model, the licenses
 * repository and a coroutine scope. get() forwards the stored providers to the static newInstance,
 * which resolves each one and passes the results to the constructor.
 */
package app.di.menu.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;

public final class IntroViewModelFactory implements Factory<IntroViewModel> {
  /**
   * Kept as providers so that resolution is deferred until a view model is actually built.
   */
  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<LicensesRepository> licensesRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public IntroViewModelFactory(Provider<IUserViewModel> userViewModelProvider,
      Provider<LicensesRepository> licensesRepositoryProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.userViewModelProvider = userViewModelProvider;
    this.licensesRepositoryProvider = licensesRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static IntroViewModelFactory create(Provider<IUserViewModel> userViewModelProvider,
      Provider<LicensesRepository> licensesRepositoryProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new IntroViewModelFactory(userViewModelProvider, licensesRepositoryProvider, coroutineScopeProvider);
  }

  public static IntroViewModel newInstance(Provider<IUserViewModel> userViewModelProvider,
      Provider<LicensesRepository> licensesRepositoryProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    // Resolution order is user view model, then licenses repository, then coroutine scope,
    // matching the constructor's parameter order.
    return new IntroViewModel(userViewModelProvider.get(), licensesRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public IntroViewModel get() {
    // A fresh view model is built on every call, and the factory keeps no instance.
    return newInstance(userViewModelProvider, licensesRepositoryProvider, coroutineScopeProvider);
  }
}
