/*
 * Renders the plain cancel label inside a row-scoped button slot.
 */
package app.account.delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CancelButtonContent() {
    Text("Cancel")
}
