/*
 * Base for responses carrying a nullable Integer code and an error message; RedirectKeyResponse
 * and UserResponse fill both through super.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public class BaseResponse {
    private final Integer code;
    private final String errorMessage;

    public BaseResponse(Integer code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }
}
