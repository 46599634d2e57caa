package app.di.purchase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class PurchaseViewModelFactory implements Factory<PurchaseViewModel> {
  private final Provider<BillingRepository> purchaseRepositoryProvider;

  public PurchaseViewModelFactory(Provider<BillingRepository> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  public static PurchaseViewModelFactory create(Provider<BillingRepository> purchaseRepositoryProvider) {
    return new PurchaseViewModelFactory(purchaseRepositoryProvider);
  }

  public static PurchaseViewModel newInstance(Provider<BillingRepository> purchaseRepositoryProvider) {
    return new PurchaseViewModel(purchaseRepositoryProvider.get());
  }

  @Override
  public PurchaseViewModel get() {
    return newInstance(purchaseRepositoryProvider);
  }
}
