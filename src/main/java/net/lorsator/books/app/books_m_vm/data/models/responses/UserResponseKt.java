/*
 * Five distinct user error codes, 1 to 5. Value 4 matches the user-missing code in
 * RedirectKeyResponseKt, while value 1 has a different name there.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class UserResponseKt {
    public static final int USER_RESPONSE_ERROR_CODE_INVALID_COUPON = 3;
    public static final int USER_RESPONSE_ERROR_CODE_USER_ALREADY_EXISTS = 5;
    public static final int USER_RESPONSE_ERROR_CODE_USER_DOESNT_EXISTS = 4;
    public static final int USER_RESPONSE_ERROR_CODE_WRONG_EMAIL = 2;
    public static final int USER_RESPONSE_ERROR_CODE_WRONG_PASSWORD = 1;
}
