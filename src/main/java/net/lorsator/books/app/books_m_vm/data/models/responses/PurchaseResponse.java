/*
 * Immutable purchase result: a primitive success flag that is always set, plus a boxed code that
 * may be null.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class PurchaseResponse {
    private final boolean success;
    private final Integer code;

    public PurchaseResponse(boolean success, Integer code) {
        this.success = success;
        this.code = code;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final boolean getSuccess() {
        return this.success;
    }
}
