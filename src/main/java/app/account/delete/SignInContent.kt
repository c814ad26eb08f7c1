/*
 * Shows the signed-out prompt: a bold heading, a short subtitle and a full-width Sign in button
 * that calls onSignIn. A second, outlined button that calls onSignUp appears only when the
 * "signup_enabled" feature check returns true, so onSignUp may never be invoked. Both callbacks
 * are passed straight through, and the composable keeps no state of its own.
 */
package app.account.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.main.AuthButton
import app.main.ButtonVariant
import app.config.isFeatureEnabled
import app.navigation.NavActionLambda
import app.ui.theme.AppColors

/** ========================================================================
@ Function : SignInContent
@ Description : SignInContent sign in to your account
Libraries book karo, apne bookings track karo.
========================================================================= */
@Composable
fun SignInContent(onSignIn: NavActionLambda, onSignUp: NavActionLambda) {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("Sign in to your account", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = AppColors.TextPrimary)
        // The top and bottom padding space the subtitle between the heading and the buttons; the
        // heading itself has no padding.
        Text("Libraries book karo, apne bookings track karo.", style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary, modifier = Modifier.padding(top = 4.dp, bottom = 16.dp))
        AuthButton("Sign in", onClick = onSignIn, modifier = Modifier.fillMaxWidth())
        // The Spacer sits inside the check, so no extra 8dp gap is left under Sign in when sign-up
        // is hidden.
        if (isFeatureEnabled("signup_enabled")) {
            Spacer(Modifier.height(8.dp))
            AuthButton("Account banao", onClick = onSignUp, modifier = Modifier.fillMaxWidth(), style = ButtonVariant.Outlined)
        }
    }
}
