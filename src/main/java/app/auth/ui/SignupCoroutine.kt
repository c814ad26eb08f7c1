/*
 * Runs one signup request in the same way as login. The state goes to Loading, then to Error for a
 * thrown exception or an unsuccessful HTTP response, or else to Success with the returned user and
 * token.
 */
package app.auth.ui

import app.util4.AppHelpers.Companion.extractMessage
import app.util4.AppHelpers.Companion.getErrorMessage
import com.teltara.studentapp.core.models.SignupRequest

class SignupCoroutine(
    private val viewModel: LoginViewModel,
    private val name: String,
    private val email: String,
    private val password: String,
    private val dob: String,
    private val phone: String?,
) {
    suspend fun run() {
        viewModel.stateFlow.value = AuthStateLoading
        val result =
            runCatching {
                // Name, email and date of birth are trimmed, and the password is sent as typed. A
                // blank phone becomes null, so "  " is sent as no phone.
                viewModel.repository.signup(
                    SignupRequest(
                        name = name.trim(),
                        email = email.trim(),
                        password = password,
                        date_of_birth = dob.trim(),
                        phone = phone?.takeIf { it.isNotBlank() },
                    ),
                )
            }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            viewModel.stateFlow.value =
                AuthStateError(getErrorMessage(exception))
            return
        }

        val response = result.getOrThrow()
        // raw().isSuccessful checks for an HTTP status from 200 to 299. Otherwise the error body
        // text goes to extractMessage, which gets null when there is no error body.
        if (!response.raw().isSuccessful) {
            viewModel.stateFlow.value =
                AuthStateError(extractMessage(response.errorBody()?.string()))
            return
        }

        val authBody = response.body()!!
        viewModel.stateFlow.value =
            AuthStateSuccess(
                user = authBody.user,
                token = authBody.token,
            )
    }
}
