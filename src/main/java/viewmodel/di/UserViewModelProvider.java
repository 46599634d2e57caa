/*
 * Builds the shared user view model from BooksCache and a BillingRepository, leaving construction
 * to ViewModelModule.createUserViewModel, which returns a new UserViewModel on each call. The
 * BillingRepository type matches what BooksRepositoryModule.createBooksRepository returns, a
 * PlaystorePurchasesRepository.
 */
package viewmodel.di;

import app.data.cache.BooksCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

/**
 * A {@link Factory} for creating instances of type {@link IUserViewModel}.
 */
public final class UserViewModelProvider implements Factory<IUserViewModel> {
  private final ViewModelModule module;

  private final Provider<BooksCache> booksCacheProvider;

  /**
   * The field is named for purchases but typed as BillingRepository, and its value passes through
   * unchanged.
   */
  private final Provider<BillingRepository> purchaseRepositoryProvider;

  public UserViewModelProvider(ViewModelModule module,
      Provider<BooksCache> booksCacheProvider,
      Provider<BillingRepository> purchaseRepositoryProvider) {
    this.module = module;
    this.booksCacheProvider = booksCacheProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public IUserViewModel get() {
    return provideInstance(module, booksCacheProvider, purchaseRepositoryProvider);
  }

  public static UserViewModelProvider create(ViewModelModule module,
      Provider<BooksCache> booksCacheProvider,
      Provider<BillingRepository> purchaseRepositoryProvider) {
    return new UserViewModelProvider(module, booksCacheProvider, purchaseRepositoryProvider);
  }

  public static IUserViewModel provideInstance(ViewModelModule module,
      Provider<BooksCache> booksCacheProvider,
      Provider<BillingRepository> purchaseRepositoryProvider) {
    // The cache is resolved before the billing repository. If either provider throws, no view
    // model is created.
    return proxyProvideUserViewModel(module, booksCacheProvider.get(), purchaseRepositoryProvider.get());
  }

  public static IUserViewModel proxyProvideUserViewModel(ViewModelModule instance,
      BooksCache booksCache, BillingRepository purchaseRepository) {
    // A null from the module throws a NullPointerException here instead of reaching
    // CardsViewModelProvider, which takes an IUserViewModel.
    return Preconditions.checkNotNull(instance.createUserViewModel(booksCache, purchaseRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
