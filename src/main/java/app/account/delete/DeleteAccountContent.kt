/*
 * Lays out the body of the account-deletion dialog: a warning, a chooser between password and OTP
 * verification, the matching credential field, the typed DELETE confirmation and any error. All
 * inputs live in MutableState objects the caller owns, so edits made here flow back to the caller
 * and are read again by confirmDeleteAction. useOtpState decides which credential field is
 * visible, while deleteState supplies both the error text and the resend button's label.
 */
package app.account.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.main.AuthTextField
import app.theme.AppColors
import app.ui.library.RetryButtonLabel
import com.teltara.studentapp.core.models.UserProfile

@Composable
internal fun DeleteAccountContent(
    profile: UserProfile?,
    isOnline: Boolean,
    hasPasswordLogin: Boolean,
    hasOtpLogin: Boolean,
    isLoading: Boolean,
    useOtpState: MutableState<Boolean>,
    passwordState: MutableState<String>,
    codeState: MutableState<String>,
    viewModel: ReauthViewModel,
    token: String,
    deleteState: State<AuthState>,
    confirmText: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            "Aapka naam, email, mobile, janam tithi aur password hamesha ke liye hata diye jayenge. " +
                "Aane wali bookings cancel ho jayengi. Ye wapas nahi hoga.",
            style = MaterialTheme.typography.bodySmall,
        )
        // Without a profile, the message depends only on isOnline.
        if (profile == null) {
            Text(
                if (isOnline) {
                    "Account ki jaankari load ho rahi hai…"
                } else {
                    "Internet chahiye — connection check karke dobara try karein."
                },
                color = AppColors.muted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The chooser is drawn only when both methods exist; with a single method, useOtpState
        // keeps whatever value the caller set.
        if (hasPasswordLogin && hasOtpLogin) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Selecting a chip only flips useOtpState; text typed into the other field stays
                // in its state but is ignored by confirmDeleteAction.
                FilterChip(
                    selected = !useOtpState.value,
                    onClick = { useOtpState.value = false },
                    label = FilterChipLabels.passwordChipLabel as @Composable () -> Unit,
                )
                FilterChip(
                    selected = useOtpState.value,
                    onClick = { useOtpState.value = true },
                    label = FilterChipLabels.otpChipLabel as @Composable () -> Unit,
                )
            }
        }
        // PasswordVisualTransformation masks only what is displayed; passwordState holds the typed
        // text as entered.
        if (hasPasswordLogin && !useOtpState.value) {
            AuthTextField(
                value = passwordState.value,
                onValueChange = { passwordState.value = it },
                label = "Password",
                visualTransformation = PasswordVisualTransformation(),
            )
        }
        // The label interpolates profile?.phone, so before a profile is loaded it reads "Code
        // (null)".
        if (hasOtpLogin && useOtpState.value) {
            AuthTextField(
                value = codeState.value,
                onValueChange = { codeState.value = it },
                label = "Code (${profile?.phone})",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            )
            // Sending a code needs a connection and no request in flight; when there is no
            // profile, a null phone is passed to sendDeletionOtp.
            TextButton(
                onClick = { viewModel.sendDeletionOtp(token, profile?.phone) },
                enabled = isOnline && !isLoading,
            ) {
                // RetryButtonLabel returns a row-scoped composable built from deleteState and 1,
                // invoked here with this button's RowScope.
                RetryButtonLabel(deleteState, 1)(this)
            }
        }
        // This field is always shown, whichever verification method is selected.
        AuthTextField(
            value = confirmText.value,
            onValueChange = { confirmText.value = it },
            label = "Confirm ke liye DELETE likhein",
        )
        // Only an ErrorResult yields a message; any other deleteState value adds nothing here.
        val err = deleteState.value as? ErrorResult
        if (err != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                err.message,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Shown whenever the device is offline.
        if (!isOnline) {
            // With no profile and no connection, this text appears twice, because the profile
            // placeholder above shows the same offline message.
            Text(
                "Internet chahiye — connection check karke dobara try karein.",
                color = AppColors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
