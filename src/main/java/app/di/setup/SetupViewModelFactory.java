package app.di.setup;

import android.app.Application;

import f.a.d_2;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

import app.data.cache.BooksCache;

public final class SetupViewModelFactory implements d_2<LoginViewModel> {
  private final h.a.a<Application> applicationProvider;

  private final h.a.a<IUserViewModel> userViewModelProvider;

  private final h.a.a<BillingRepository> billingRepositoryProvider;

  private final h.a.a<UserRepository> userRepositoryProvider;

  private final h.a.a<BooksCache> booksCacheProvider;

  private final h.a.a<e0> coroutineScopeProvider;

  public SetupViewModelFactory(h.a.a<Application> applicationProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<BillingRepository> billingRepositoryProvider,
      h.a.a<UserRepository> userRepositoryProvider, h.a.a<BooksCache> booksCacheProvider,
      h.a.a<e0> coroutineScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static SetupViewModelFactory create(h.a.a<Application> applicationProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<BillingRepository> billingRepositoryProvider,
      h.a.a<UserRepository> userRepositoryProvider, h.a.a<BooksCache> booksCacheProvider,
      h.a.a<e0> coroutineScopeProvider) {
    return new SetupViewModelFactory(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksCacheProvider, coroutineScopeProvider);
  }

  public static LoginViewModel newInstance(h.a.a<Application> applicationProvider,
      h.a.a<IUserViewModel> userViewModelProvider, h.a.a<BillingRepository> billingRepositoryProvider,
      h.a.a<UserRepository> userRepositoryProvider, h.a.a<BooksCache> booksCacheProvider,
      h.a.a<e0> coroutineScopeProvider) {
    return new LoginViewModel(applicationProvider.get(), userViewModelProvider.get(), billingRepositoryProvider.get(), userRepositoryProvider.get(), booksCacheProvider.get(), coroutineScopeProvider.get());
  }

  @Override
  public LoginViewModel get() {
    return newInstance(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksCacheProvider, coroutineScopeProvider);
  }
}
