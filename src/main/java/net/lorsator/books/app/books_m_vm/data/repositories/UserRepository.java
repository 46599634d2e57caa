package net.lorsator.books.app.books_m_vm.data.repositories;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase;
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.LinkPurchaseResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.RedirectKeyResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.UserExistsResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponse;

/**
 * User repository.
 */
public interface UserRepository {
    /**
     * Sign in.
     *
     * @param cont     continuation
     */
    Object signIn(String email, String password, Continuation<? super ApiResponse<UserResponse>> cont);


    /**
     * Add a purchase to the signed in user.
     *
     * @param cont          continuation
     */
    Object linkPurchase(LorsatorPurchase lorsatorPurchase, Continuation<? super ApiResponse<LinkPurchaseResponse>> cont);

    /**
     * Register new user.
     *
     * @param cont     continuation
     */
    Object register(String email, String password, String displayName, Continuation<? super ApiResponse<UserResponse>> cont);

    /**
     * Get the currently signed in user.
     *
     * @param cont continuation
     */
    Object getCurrentUser(Continuation<? super ApiResponse<UserResponse>> cont);

    /**
     * Request a redirect key.
     *
     * @param cont continuation
     */
    Object getRedirectKey(Continuation<? super ApiResponse<RedirectKeyResponse>> cont);

    /**
     * Check if a user exists.
     *
     * @param cont  continuation
     */
    Object checkUserExists(String email, Continuation<? super ApiResponse<UserExistsResponse>> cont);


    /**
     * Log out the current user.
     *
     * @param cont continuation
     */
    Object logout(Continuation<? super Unit> cont);
}
