package app.di.purchase;

import f.a.d_2;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class PurchaseViewModelFactory implements d_2<PurchaseViewModel> {
  private final h.a.a<BillingRepository> purchaseRepositoryProvider;

  public PurchaseViewModelFactory(h.a.a<BillingRepository> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  public static PurchaseViewModelFactory create(h.a.a<BillingRepository> purchaseRepositoryProvider) {
    return new PurchaseViewModelFactory(purchaseRepositoryProvider);
  }

  public static PurchaseViewModel newInstance(h.a.a<BillingRepository> purchaseRepositoryProvider) {
    return new PurchaseViewModel(purchaseRepositoryProvider.get());
  }

  @Override
  public PurchaseViewModel get() {
    return newInstance(purchaseRepositoryProvider);
  }
}
