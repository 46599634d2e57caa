package app.di.menu;

import android.app.Application;

import app.books.api.BooksApi;

import f.a.d_2;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

public final class MenuViewModelFactory implements d_2<OnboardingViewModel> {
  private final h.a.a<Application> applicationProvider;

  private final h.a.a<IUserViewModel> userViewModelProvider;

  private final h.a.a<BillingRepository> billingRepositoryProvider;

  private final h.a.a<UserRepository> userRepositoryProvider;

  private final h.a.a<BooksApi> cacheProvider;

  private final h.a.a<e0> coroutineScopeProvider;

  public MenuViewModelFactory(h.a.a<Application> applicationProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<BillingRepository> billingRepositoryProvider,
      h.a.a<UserRepository> userRepositoryProvider, h.a.a<BooksApi> cacheProvider,
      h.a.a<e0> coroutineScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cacheProvider = cacheProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static MenuViewModelFactory create(h.a.a<Application> applicationProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<BillingRepository> billingRepositoryProvider,
      h.a.a<UserRepository> userRepositoryProvider, h.a.a<BooksApi> cacheProvider,
      h.a.a<e0> coroutineScopeProvider) {
    return new MenuViewModelFactory(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, cacheProvider, coroutineScopeProvider);
  }

  public static OnboardingViewModel newInstance(h.a.a<Application> applicationProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<BillingRepository> billingRepositoryProvider,
      h.a.a<UserRepository> userRepositoryProvider, h.a.a<BooksApi> cacheProvider,
      h.a.a<e0> coroutineScopeProvider) {
    return new OnboardingViewModel(applicationProvider.get(), userViewModelProvider.get(), billingRepositoryProvider.get(), userRepositoryProvider.get(), cacheProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, cacheProvider, coroutineScopeProvider);
  }
}
