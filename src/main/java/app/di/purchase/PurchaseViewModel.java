package app.di.purchase;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class PurchaseViewModel extends ViewModel {
  private final BillingRepository purchaseRepository;

  public PurchaseViewModel(BillingRepository purchaseRepository) {
    super();
    Intrinsics.checkNotNullParameter(purchaseRepository, "purchaseRepository");
    this.purchaseRepository = purchaseRepository;
  }
}
