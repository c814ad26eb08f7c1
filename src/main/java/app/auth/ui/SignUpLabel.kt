/*
 * Draws the "Sign up" link text that CreateAccountContent places inside its sign-in TextButton,
 * taking that button's RowScope as its argument.
 */
package app.auth.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.ui.common.AppColors

object SignUpLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Sign up", color = AppColors.onPrimary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Start)
    }
}
