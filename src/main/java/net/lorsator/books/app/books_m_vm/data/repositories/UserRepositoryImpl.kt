/*
 * Talks to BooksApi for the user account and keeps BooksCache in step with the result. Sign-in and
 * registration hash the password, send it, clear the cached session, then save the returned token
 * if the body has one. Fetching the current user clears the session on 401 and caches any user in
 * the body. The other calls wrap the API result in ApiResponse and leave the cache alone.
 */
package net.lorsator.books.app.books_m_vm.data.repositories

import javax.inject.Inject
import app.books.api.BooksApi
import app.data.cache.BooksCache
import app.util.StringUtils
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.models.requests.LinkPurchaseRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.LoginRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.RegisterRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.UserExistsRequest
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.LinkPurchaseResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.RedirectKeyResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserExistsResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponse

class UserRepositoryImpl @Inject constructor(
    private val booksApi: BooksApi,
    private val booksCache: BooksCache
) : UserRepository {



    override suspend fun signIn(email: String, password: String): ApiResponse<UserResponse> {
        // register appends the same suffix. The two must match, or a password registered there
        // would not hash to the same value at sign-in.
        val saltedPassword = password + "PASSWORD_SALT_PLACEHOLDER"

        // StringUtils.hash gives 64 lower-case hex characters of SHA-256 over the UTF-8 bytes.
        val hash = StringUtils.hash(saltedPassword)
        val loginResponse = ApiResponse(
            booksApi.loginUser(LoginRequest(email,hash))
        )
        // Runs after the request whatever its outcome. A failed sign-in with no token therefore
        // leaves the user signed out, not in the old session.
        logout()
        loginResponse.body?.token?.let {
            booksCache.saveUserToken(it)
        }
        return loginResponse
    }


    override suspend fun linkPurchase(purchase: LorsatorPurchase): ApiResponse<LinkPurchaseResponse> {
        val loginResponse = ApiResponse(
            booksApi.linkPurchase(
                LinkPurchaseRequest(purchase.token, purchase.skuId, purchase.store)
            )
        )
        return loginResponse
    }

    override suspend fun register(
        displayName: String,
        email: String,
        password: String
    ): ApiResponse<UserResponse> {
        val saltedPassword = password + "PASSWORD_SALT_PLACEHOLDER"
        val registerResponse = ApiResponse(
            booksApi.registerUser(
                RegisterRequest(
                    displayName,
                    email,
                    StringUtils.hash(saltedPassword)
                )
            )
        )
        logout()
        registerResponse.body?.token?.let {
            booksCache.saveUserToken(it)
        }
        return registerResponse
    }

    override suspend fun getCurrentUser(): ApiResponse<UserResponse> {
        val response = ApiResponse(
            booksApi.getUserInfo()
        )
        // Only a 401 clears the session; other failures keep it. Any user in the body is still
        // cached below, after the clear.
        if (response.code == 401){
            logout()
        }
        response.body?.user?.let {
            booksCache.saveUser(it)
        }
        return response
    }


    override suspend fun getRedirectKey(): ApiResponse<RedirectKeyResponse> = ApiResponse(
        booksApi.generateRedirectKey()
    )

    override suspend fun checkUserExists(email: String): ApiResponse<UserExistsResponse> =
        ApiResponse(
            booksApi.checkUserExists(UserExistsRequest(email))
        )

    override suspend fun logout() {
        booksCache.clearUserSession()
    }
}
