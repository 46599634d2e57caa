package app.di.purchase;

import androidx.lifecycle.y;

import j.e0.c.h_2;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class PurchaseViewModel extends y {
  private final BillingRepository purchaseRepository;

  public PurchaseViewModel(BillingRepository purchaseRepository) {
    super();
    h_2.e(purchaseRepository, "purchaseRepository");
    this.purchaseRepository = purchaseRepository;
  }
}
