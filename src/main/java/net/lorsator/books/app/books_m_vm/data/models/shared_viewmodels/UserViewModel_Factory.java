/*
 * Builds UserViewModel instances for Dagger from a BooksCache provider and a BillingRepository
 * provider. create wraps the providers, get resolves both through provideInstance, and
 * newUserViewModel builds from objects the caller already holds.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<BooksCache> booksCacheProvider;

  private final Provider<BillingRepository> purchaseRepositoryProvider;

  public UserViewModel_Factory(Provider<BooksCache> booksCacheProvider,
      Provider<BillingRepository> purchaseRepositoryProvider) {
    this.booksCacheProvider = booksCacheProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public UserViewModel get() {
    // Each call constructs a fresh UserViewModel; the factory caches nothing.
    return provideInstance(booksCacheProvider, purchaseRepositoryProvider);
  }

  public static UserViewModel_Factory create(Provider<BooksCache> booksCacheProvider,
      Provider<BillingRepository> purchaseRepositoryProvider) {
    return new UserViewModel_Factory(booksCacheProvider, purchaseRepositoryProvider);
  }

  public static UserViewModel newUserViewModel(BooksCache booksCache,
      BillingRepository purchaseRepository) {
    return new UserViewModel(booksCache, purchaseRepository);
  }

  public static UserViewModel provideInstance(Provider<BooksCache> booksCacheProvider,
      Provider<BillingRepository> purchaseRepositoryProvider) {
    // The cache provider is resolved before the billing provider, each once per instance, matching
    // the constructor's parameter order.
    return new UserViewModel(booksCacheProvider.get(), purchaseRepositoryProvider.get());
  }
}
