/*
 * Renders the authentication screen body chosen by the current AuthUiState, inside the scaffold
 * padding it is given. AuthContent is itself the composable lambda: invoke reads uiState and shows
 * one of three things. It shows the phone form for entry or error states, a spinner for loading
 * and sending states, or the OTP form for CodeEntry. User actions go back to the shared
 * AuthViewModel through small callback objects, and resendCooldown supplies the seconds still to
 * wait.
 */
package app.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.IllegalUiStateException
import app.main.ActionCallbackLambda
import app.main.SectionCallback
import app.ui.theme.AppColors

class AuthContent(
    val uiState: State<AuthUiState>,
    val viewModel: AuthViewModel,
    val resendCooldown: MutableState<Int>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddings: PaddingValues) {
        // The scroll modifier comes after both paddings, so the padded area scrolls when the form
        // is taller than the screen, for example with the keyboard open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading State.value during composition subscribes this body, so any state change
            // from the view model recomposes it and picks a new branch.
            val state = uiState.value
            // An ErrorState goes back to the phone form and passes its message as the error. A
            // plain PhoneEntryState passes null.
            if (state is PhoneEntryState || state is ErrorState) {
                PhoneNumberScreen(
                    error = if (state is ErrorState) state.message else null,
                    onSendOtp = SectionCallback(viewModel, 1)::invoke
                )
            } else if (state is LoadingState || state is SendingOtpState || state is FirebaseOtpState) {
                // Three different waiting states share one fixed 200dp box, so the layout height
                // stays the same while the spinner shows.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = AppColors.Primary)
                        // Only the sending state adds a caption below the spinner. The other two
                        // waiting states show just the spinner.
                        if (state is SendingOtpState) {
                            androidx.compose.foundation.layout.Spacer(Modifier.height(12.dp))
                            Text(
                                text = "OTP bheja ja raha hai…",
                                color = AppColors.TextSecondary,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            } else if (state is CodeEntry) {
                val phone = state.phone
                // This reads the cooldown during composition, so each change to its value redraws
                // OtpScreen with the new count.
                val value = resendCooldown.value
                OtpScreen(
                    phone = phone,
                    devCode = state.devCode,
                    secondsLeft = value,
                    onVerify = EventHandler(0, viewModel, state)::invoke,
                    onCancel = ActionCallbackLambda(viewModel, state, resendCooldown, 2)
                )
            } else {
                // VerifiedState (and the success it follows) renders nothing here. Any state not handled above throws
                // IllegalUiStateException.
                if (state !is VerifiedState && state !is SuccessState) throw IllegalUiStateException()
            }
        }
    }
}
