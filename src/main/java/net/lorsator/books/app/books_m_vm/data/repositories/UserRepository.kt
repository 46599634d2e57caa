package net.lorsator.books.app.books_m_vm.data.repositories

import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.LinkPurchaseResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.RedirectKeyResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserExistsResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponse

/**
 * User repository.
 */
interface UserRepository {
    /**
     * Sign in.
     */
    suspend fun signIn(email: String, password: String): ApiResponse<UserResponse>

    /**
     * Add a purchase to the signed in user.
     */
    suspend fun linkPurchase(lorsatorPurchase: LorsatorPurchase): ApiResponse<LinkPurchaseResponse>

    /**
     * Register new user.
     */
    suspend fun register(displayName: String, email: String, password: String): ApiResponse<UserResponse>

    /**
     * Get the currently signed in user.
     */
    suspend fun getCurrentUser(): ApiResponse<UserResponse>

    /**
     * Request a redirect key.
     */
    suspend fun getRedirectKey(): ApiResponse<RedirectKeyResponse>

    /**
     * Check if a user exists.
     */
    suspend fun checkUserExists(email: String): ApiResponse<UserExistsResponse>

    /**
     * Log out the current user.
     */
    suspend fun logout()
}
