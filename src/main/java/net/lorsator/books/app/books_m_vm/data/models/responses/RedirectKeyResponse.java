/*
 * Response carrying a redirect key along with the code and error message that BaseResponse stores;
 * the key may be null.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class RedirectKeyResponse extends BaseResponse {
    private final String redirectKey;

    public RedirectKeyResponse(String redirectKey, Integer code, String errorMessage) {
        super(code, errorMessage);
        this.redirectKey = redirectKey;
    }

    public final String getRedirectKey() {
        return this.redirectKey;
    }
}
