/*
 * Runs a Google sign-in through the repository and publishes each step on the view model's state
 * flow. It sets a loading state, sends the ID token, and maps the response to SuccessResult or
 * ErrorResult. A thrown call failure also becomes an ErrorResult.
 */
package app.auth.ui

import app.util4.AppHelpers
import com.teltara.studentapp.core.models.GoogleLoginRequest
import kotlinx.coroutines.CoroutineScope

class GoogleLoginRunner(private val viewModel: LoginViewModel, private val idToken: String) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Loading is published before the network call so observers can show progress while it
        // runs.
        viewModel.stateFlow.value = AuthStateLoading
        runCatching {
            viewModel.repository.googleLogin(
                GoogleLoginRequest(idToken)
            )
        }.onSuccess { response ->
            val body = response.body()
            // A successful status with a null body still takes the error branch.
            val mappedState = if (response.isSuccessful && body != null) {
                SuccessResult(
                    user = body.user,
                    token = body.token
                )
            } else {
                ErrorResult(
                    message = AppHelpers.extractMessage(
                        raw = response.errorBody()?.string()
                    )
                )
            }
            viewModel.stateFlow.value = mappedState
        }.onFailure { error ->
            viewModel.stateFlow.value = ErrorResult(
                message = AppHelpers.getErrorMessage(
                    error = error
                )
            )
        }
    }
}
