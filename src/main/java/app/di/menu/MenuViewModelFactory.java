package app.di.menu;

import android.app.Application;

import app.books.api.BooksApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

public final class MenuViewModelFactory implements Factory<OnboardingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BooksApi> cacheProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public MenuViewModelFactory(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksApi> cacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cacheProvider = cacheProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static MenuViewModelFactory create(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksApi> cacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new MenuViewModelFactory(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, cacheProvider, coroutineScopeProvider);
  }

  public static OnboardingViewModel newInstance(Provider<Application> applicationProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<BillingRepository> billingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<BooksApi> cacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new OnboardingViewModel(applicationProvider.get(), userViewModelProvider.get(), billingRepositoryProvider.get(), userRepositoryProvider.get(), cacheProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, cacheProvider, coroutineScopeProvider);
  }
}
