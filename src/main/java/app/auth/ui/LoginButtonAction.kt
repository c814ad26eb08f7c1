package app.auth.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.compose.ComposeNodeFactory
import app.config.showToast
import app.coroutines.CoroutineLauncher
import app.util.StringUtils

class LoginButtonAction(
    private val loginEnabled: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: LoginViewModel,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
) : ComposeNodeFactory {

    override fun invoke() {
        // When login is disabled, only the toast is shown. The fields are not read and the state
        // flow is left unchanged.
        if (!loginEnabled) {
            showToast(context, message)
        } else {
            val value = emailState.value
            val value1 = passwordState.value
            // Both fields must be non-blank before the login coroutine starts. Otherwise an
            // ErrorResult is published to the state flow, so the screen can show it.
            if (!StringUtils.isBlank(value) && !StringUtils.isBlank(value1)) {
                // Email and password are read once at click time and captured by the coroutine.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    { LoginCoroutine(viewModel, value, value1).run() },
                    3,
                )
            } else {
                val error = ErrorResult("Email aur password dono zaroori hain")
                val stateFlow = viewModel.stateFlow
                stateFlow.value = error
            }
        }
        return Unit
    }
}
