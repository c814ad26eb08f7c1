/*
 * Passes a successful login to onSuccess as token, user name and user id, then sets the view
 * model's state back to idle; any other state is ignored.
 */
package app.auth.ui

import androidx.compose.runtime.State

class AuthStateObserver(
    private val onSuccess: (String, String, Int) -> Unit,
    private val viewModel: LoginViewModel,
    private val authState: State<AuthState>,
) {
    fun run() {
        if (authState.value is AuthStateSuccess) {
            val success = authState.value as AuthStateSuccess
            onSuccess(
                success.token,
                success.user.name,
                success.user.id,
            )
            // Reset so the success is handled only once
            viewModel.stateFlow.value = AuthStateIdle
        }
    }
}
