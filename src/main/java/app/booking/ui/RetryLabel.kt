/*
 * Row content that shows the fixed retry label text.
 */
package app.booking.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object RetryLabel {
    operator fun invoke(): @Composable RowScope.() -> Unit = { Text(text = "Dobara try karo") }
}
