/*
 * Constructs OnboardingViewModel objects from six injected providers: the application, the shared
 * user view model, the billing and user repositories, the books API and a coroutine scope. The
 * factory only stores the providers. Instances come from get(), which forwards to the static
 * newInstance, so code holding providers can also build a view model without a factory object.
 * Each build pulls a value from every provider.
 */
package app.di.menu;

import android.app.Application;

import app.books.api.BooksApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

public final class OnboardingViewModelFactory implements Factory<OnboardingViewModel> {
  /**
   * Providers are held unresolved, so each get() call asks them again instead of reusing values
   * captured when the factory was built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BooksApi> booksApiProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public OnboardingViewModelFactory(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksApi> booksApiProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.booksApiProvider = booksApiProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Static counterpart to the constructor. It stores the same six providers and resolves none of
   * them.
   */
  public static OnboardingViewModelFactory create(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksApi> booksApiProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new OnboardingViewModelFactory(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksApiProvider, coroutineScopeProvider);
  }

  public static OnboardingViewModel newInstance(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksApi> booksApiProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    // Arguments are evaluated left to right, so the providers are queried in constructor-parameter
    // order. If any provider throws, the earlier values have already been fetched and no view
    // model is returned.
    return new OnboardingViewModel(applicationProvider.get(), userViewModelProvider.get(), billingRepositoryProvider.get(), userRepositoryProvider.get(), booksApiProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public OnboardingViewModel get() {
    // Each call yields a new OnboardingViewModel, never a cached one.
    return newInstance(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksApiProvider, coroutineScopeProvider);
  }
}
