/*
 * Produces LoginViewModel objects from six providers: the application, the shared user view model,
 * the billing and user repositories, a BooksCache and a coroutine scope. The constructor and
 * create() only store the providers. get() hands them to the static newInstance, which resolves
 * every provider once for each view model it builds.
 */
package app.di.setup;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

import app.data.cache.BooksCache;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {
  /**
   * None of these providers is resolved when the factory is constructed. They are read only inside
   * newInstance.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BooksCache> booksCacheProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public LoginViewModelFactory(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksCache> booksCacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same six providers in the
   * same order.
   */
  public static LoginViewModelFactory create(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksCache> booksCacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new LoginViewModelFactory(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksCacheProvider, coroutineScopeProvider);
  }

  public static LoginViewModel newInstance(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksCache> booksCacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    // Providers are resolved left to right in parameter order. A failure in any get() aborts
    // construction after the earlier dependencies have already been obtained.
    return new LoginViewModel(applicationProvider.get(), userViewModelProvider.get(), billingRepositoryProvider.get(), userRepositoryProvider.get(), booksCacheProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public LoginViewModel get() {
    // Every call builds a separate LoginViewModel instance, because newInstance is run again each
    // time.
    return newInstance(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksCacheProvider, coroutineScopeProvider);
  }
}
