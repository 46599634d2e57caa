package net.lorsator.books.app.books_m_vm.data.repositories;

import j.b0.d_2;
import j.x;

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
    Object signIn(String email, String password, d_2<? super ApiResponse<UserResponse>> cont);


    /**
     * Add a purchase to the signed in user.
     *
     * @param cont          continuation
     */
    Object linkPurchase(LorsatorPurchase lorsatorPurchase, d_2<? super ApiResponse<LinkPurchaseResponse>> cont);

    /**
     * Register new user.
     *
     * @param cont     continuation
     */
    Object register(String email, String password, String displayName, d_2<? super ApiResponse<UserResponse>> cont);

    /**
     * Get the currently signed in user.
     *
     * @param cont continuation
     */
    Object getCurrentUser(d_2<? super ApiResponse<UserResponse>> cont);

    /**
     * Request a redirect key.
     *
     * @param cont continuation
     */
    Object getRedirectKey(d_2<? super ApiResponse<RedirectKeyResponse>> cont);

    /**
     * Check if a user exists.
     *
     * @param cont  continuation
     */
    Object checkUserExists(String email, d_2<? super ApiResponse<UserExistsResponse>> cont);


    /**
     * Log out the current user.
     *
     * @param cont continuation
     */
    Object logout(d_2<? super x> cont);
}
