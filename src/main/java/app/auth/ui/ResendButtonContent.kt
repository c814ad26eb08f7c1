/*
 * Draws the resend label: while seconds is positive it shows a countdown such as (30s) in the
 * muted colour, otherwise the plain label in the primary colour.
 */
package app.auth.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.MutedTextColor
import app.theme.PrimaryColor

internal class ResendButtonContent(private val seconds: Int) {
    @Composable
    operator fun invoke(row: RowScope) { Text(if (seconds > 0) "Resend karein (${seconds}s)" else "Resend karein", color = if (seconds > 0) MutedTextColor else PrimaryColor, style = MaterialTheme.typography.bodyMedium) }
}
