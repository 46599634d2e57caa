/*
 * Creates PurchaseViewModel objects from three providers, stored at construction, for a billing
 * repository, a user view model and a coroutine scope. Each get() call goes through newInstance,
 * which resolves all three providers again and builds a new view model. The static create is an
 * alternative to calling the constructor.
 */
package app.di.purchase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class PurchaseViewModelFactory implements Factory<PurchaseViewModel> {
  private final Provider<BillingRepository> purchaseRepositoryProvider;
  private final Provider<IUserViewModel> userViewModelProvider;
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Stores the providers unchecked; nothing is resolved until get() runs.
   */
  public PurchaseViewModelFactory(Provider<BillingRepository> purchaseRepositoryProvider, Provider<IUserViewModel> userViewModelProvider, Provider<CoroutineScope> scopeProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.scopeProvider = scopeProvider;
  }

  public static PurchaseViewModelFactory create(Provider<BillingRepository> purchaseRepositoryProvider, Provider<IUserViewModel> userViewModelProvider, Provider<CoroutineScope> scopeProvider) {
    return new PurchaseViewModelFactory(purchaseRepositoryProvider, userViewModelProvider, scopeProvider);
  }

  /**
   * Resolves the billing repository, then the user view model, then the scope. A provider that
   * throws stops construction before PurchaseViewModel exists.
   */
  public static PurchaseViewModel newInstance(Provider<BillingRepository> purchaseRepositoryProvider, Provider<IUserViewModel> userViewModelProvider, Provider<CoroutineScope> scopeProvider) {
    return new PurchaseViewModel(purchaseRepositoryProvider.get(), userViewModelProvider.get(), scopeProvider.get());
  }

  @Override
  public PurchaseViewModel get() {
    return newInstance(purchaseRepositoryProvider, userViewModelProvider, scopeProvider);
  }
}
