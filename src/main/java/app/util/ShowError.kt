/*
 * Maps a failed user response onto one error Resource posted to a SingleLiveEvent, so each error
 * reaches its observer once.
 */
package app.util

import android.app.Application
import androidx.lifecycle.ViewModel
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Resource
import net.lorsator.books.app.books_m_vm.data.models.data.SingleLiveEvent
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponseKt

/**
 * Posts the error of a failed log in or registration: the message for the server's code,
 * else the server's own message, else the default error.
 */
fun showError(
    viewModel: ViewModel,
    response: ApiResponse<UserResponse>,
    result: SingleLiveEvent<Resource<Boolean>>,
    application: Application
) {
    // A missing body gives a null code, which matches no branch. messageId is then null, and the
    // server text or the default is used.
    val messageId = when (response.body?.code) {
        UserResponseKt.USER_RESPONSE_ERROR_CODE_WRONG_PASSWORD -> R.string.login_error_wrong_password
        UserResponseKt.USER_RESPONSE_ERROR_CODE_WRONG_EMAIL -> R.string.login_error_wrong_email
        UserResponseKt.USER_RESPONSE_ERROR_CODE_INVALID_COUPON -> R.string.login_error_invalid_coupon
        UserResponseKt.USER_RESPONSE_ERROR_CODE_USER_DOESNT_EXISTS -> R.string.login_error_user_doesnt_exist
        UserResponseKt.USER_RESPONSE_ERROR_CODE_USER_ALREADY_EXISTS -> R.string.login_error_user_already_exists
        else -> null
    }
    // The body's message wins over the response's as long as it is not null. An empty body message
    // is kept by ?: and then dropped by takeIf. So a body message "" with a response message
    // "timeout" yields the default error, not "timeout".
    val serverMessage = (response.body?.errorMessage ?: response.errorMessage)?.takeIf { it.isNotEmpty() }
    result.postValue(
        Resource.error(
            messageId?.let { application.getString(it) }
                ?: serverMessage
                ?: application.getString(R.string.api_default_error)
        )
    )
}
