/*
 * Immutable answer to a user existence check: a nullable error code and error text alongside an
 * exist flag.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class UserExistsResponse {
    private final Integer errorCode;
    private final String error;
    /**
     * Boxed Boolean with three states: true, false or null. Unboxing a null throws
     * NullPointerException.
     */
    private final Boolean exist;

    public UserExistsResponse(Integer errorCode, String error, Boolean exist) {
        this.errorCode = errorCode;
        this.error = error;
        this.exist = exist;
    }

    public final String getError() {
        return this.error;
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final Boolean getExist() {
        return this.exist;
    }
}
