/*
 * Runs one login request and reports its outcome through the view model's state flow. The state
 * goes to Loading first, then ends in exactly one final state: Error for a thrown exception or an
 * unsuccessful response, otherwise Success.
 */
package app.auth.ui

import app.util4.AppHelpers.Companion.extractMessage
import app.util4.AppHelpers.Companion.getErrorMessage
import com.teltara.studentapp.core.models.LoginRequest

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val password: String,
) {
    suspend fun run() {
        viewModel.stateFlow.value = AuthStateLoading
        // runCatching turns a thrown failure, such as a network error, into a value. It then
        // becomes an Error state instead of escaping the coroutine.
        val response =
            runCatching {
                viewModel.repository.login(
                    LoginRequest(email = email.trim(), password = password),
                )
            }
        val exception = response.exceptionOrNull()
        if (exception != null) {
            viewModel.stateFlow.value =
                AuthStateError(getErrorMessage(exception))
            return
        }

        val data = response.getOrThrow()
        if (!data.raw().isSuccessful) {
            viewModel.stateFlow.value =
                AuthStateError(extractMessage(data.errorBody()?.string()))
            return
        }

        val authBody = data.body()!!
        viewModel.stateFlow.value =
            AuthStateSuccess(
                user = authBody.user,
                token = authBody.token,
            )
    }
}
