/*
 * Holds subscription details: expiration date, renewal flag, store id and payment state id. Every
 * field is a boxed type, so any of them may be null. isRenewing returns a Boolean that callers
 * must null-check before unboxing.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

public final class Subscription {
  private final Long expirationDate;
  private final String paymentStateId;
  private final Boolean isRenewing;
  private final String storeId;

  public Subscription(Long expirationDate, Boolean isRenewing, String storeId, String paymentStateId) {
    this.expirationDate = expirationDate;
    this.isRenewing = isRenewing;
    this.storeId = storeId;
    this.paymentStateId = paymentStateId;
  }

  public final Long getExpirationDate() {
    return this.expirationDate;
  }

  public final String getPaymentStateId() {
    return this.paymentStateId;
  }

  public final String getStoreId() {
    return this.storeId;
  }

  public final Boolean isRenewing() {
    return this.isRenewing;
  }
}
