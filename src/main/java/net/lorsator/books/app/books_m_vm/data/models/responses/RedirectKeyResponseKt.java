/*
 * Named redirect key error codes as int constants, readable without creating an instance.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class RedirectKeyResponseKt {
    public static final int REDIRECT_KEY_RESPONSE_ERROR_CODE_PROBLEM_CREATING_KEY = 1;
    public static final int REDIRECT_KEY_RESPONSE_ERROR_CODE_USER_DOESNT_EXIST = 4;
}
