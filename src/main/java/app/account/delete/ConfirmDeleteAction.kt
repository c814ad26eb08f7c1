/*
 * Builds the click handler, which reads the credential states at click time and launches the
 * deletion request in the view model's scope.
 */
package app.account.delete

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Only the credential of the selected verification method is sent.
internal fun confirmDeleteAction(
    viewModel: ReauthViewModel,
    token: String,
    passwordState: MutableState<String>,
    usePassword: Boolean,
    useOtpState: MutableState<Boolean>,
    codeState: MutableState<String>,
    codeComplete: Boolean,
): () -> Unit = {
    val password = passwordState.value
    val passwordArg = if (!useOtpState.value && usePassword) password else null
    val code = codeState.value
    val codeArg = if (useOtpState.value && codeComplete) code else null
    viewModel.viewModelScope.launch {
        // At most one credential is non-null; both are null when the chosen method's input is not
        // ready, such as OTP selected with codeComplete false.
        viewModel.deleteAccount(token, passwordArg, codeArg)
    }
}
