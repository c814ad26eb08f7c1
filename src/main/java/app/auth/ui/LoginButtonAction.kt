/*
 * Handles a login button click. Online, it starts LoginCoroutine with the current email and
 * password, but only when both are non-blank. When either one is blank, it puts an ErrorResult on
 * the view model's state flow instead.
 */
package app.auth.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.compose.ComposeNodeFactory
import app.config.showToast
import app.coroutines.CoroutineLauncher
import app.util.StringUtils

class LoginButtonAction(
    private val isOnline: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: LoginViewModel,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
) : ComposeNodeFactory {

    override fun invoke() {
        // When offline, only the toast is shown. The fields are not read and the state flow is
        // left unchanged.
        if (!isOnline) {
            showToast(context, message)
        } else {
            // Both values are read once at click time, so edits made while the coroutine runs do
            // not change the credentials it uses.
            val email = emailState.value
            val password = passwordState.value
            if (!StringUtils.isBlank(email) && !StringUtils.isBlank(password)) {
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    { LoginCoroutine(viewModel, email, password).run() },
                    3,
                )
            } else {
                // No coroutine starts on this path, and the error replaces whatever state the flow
                // held before.
                val error = ErrorResult("Email aur password dono zaroori hain")
                val stateFlow = viewModel.stateFlow
                stateFlow.value = error
            }
        }
        return Unit
    }
}
