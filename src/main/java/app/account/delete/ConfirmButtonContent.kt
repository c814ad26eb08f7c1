/*
 * Draws the final delete button, wiring its click to the handler from confirmDeleteAction and
 * showing DeleteProgressLabel, which switches to progress text while a request runs.
 */
package app.account.delete

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ConfirmButtonContent(
    allowDelete: Boolean,
    isLoading: Boolean,
    confirmAllowed: Boolean,
    viewModel: ReauthViewModel,
    token: String,
    passwordState: MutableState<String>,
    passwordEnabled: Boolean,
    useOtpState: MutableState<Boolean>,
    codeState: MutableState<String>,
    codeEnabled: Boolean,
    confirmState: MutableState<String>,
) {
    // Enabled only when deletion is allowed, nothing is loading, confirmAllowed holds and the
    // confirm text is exactly "DELETE", so case or spaces matter.
    TextButton(
        onClick = confirmDeleteAction(viewModel, token, passwordState, passwordEnabled, useOtpState, codeState, codeEnabled),
        enabled = allowDelete && !isLoading && confirmState.value == "DELETE" && confirmAllowed,
    ) {
        DeleteProgressLabel(isLoading)
    }
}
