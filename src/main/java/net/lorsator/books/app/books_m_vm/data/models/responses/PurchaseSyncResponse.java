/*
 * Immutable purchase sync result that holds only a nullable Integer code.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class PurchaseSyncResponse {
    private final Integer code;

    public PurchaseSyncResponse(Integer code) {
        this.code = code;
    }

    public final Integer getCode() {
        return this.code;
    }
}
