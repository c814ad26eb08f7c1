package app.account.delete

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.auth.CodeSentState

/**
 * The account-deletion flow's state, held by ReauthViewModel:
 * EmptyState at first, Loading while a request runs, then OtpSent, AccountDeleted or ErrorResult.
 */
interface AuthState

/** A deletion or code request is running. */
object Loading : AuthState

/** The account is gone; the dialog then signs out. */
val AccountDeleted: AuthState get() = SuccessState.INSTANCE

/** A deletion code went to the account's phone; the send button then offers a resend. */
val OtpSent: AuthState get() = CodeSentState

/** The delete dialog's chip labels and title, as FilterChipLabels wraps them. */
object ChipLambdas {
    @JvmField val passwordLabel: @Composable () -> Unit = { Text("Password") }
    @JvmField val otpLabel: @Composable () -> Unit = { Text("OTP") }
    @JvmField val title: @Composable () -> Unit = { Text("Account delete karein?") }
}

/** The delete dialog's title. */
@Composable
fun DeleteAccountTitle() = (FilterChipLabels.titleText as @Composable () -> Unit)()
