/*
 * Response carrying a user and a token on top of BaseResponse's code and error message. The
 * superclass fields are set first through super, then the user and token.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

import net.lorsator.books.app.books_m_vm.data.models.data.User;

public final class UserResponse extends BaseResponse {
    private final User user;
    private final String token;

    public UserResponse(Integer code, String errorMessage, User user, String token) {
        super(code, errorMessage);
        this.user = user;
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }

    public final User getUser() {
        return this.user;
    }

}
