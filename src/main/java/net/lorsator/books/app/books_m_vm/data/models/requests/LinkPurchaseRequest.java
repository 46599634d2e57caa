/*
 * Immutable holder of three strings for linking a purchase: receipt, iap and device type. Each is
 * set once and may be null, since nothing is checked.
 */
package net.lorsator.books.app.books_m_vm.data.models.requests;

public final class LinkPurchaseRequest {
    private final String receipt;
    private final String iap;
    private final String deviceType;

    public LinkPurchaseRequest(String receipt, String iap, String deviceType) {
        this.receipt = receipt;
        this.iap = iap;
        this.deviceType = deviceType;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getIap() {
        return this.iap;
    }

    public final String getReceipt() {
        return this.receipt;
    }
}
