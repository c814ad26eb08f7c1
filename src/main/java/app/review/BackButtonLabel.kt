/*
 * Supplies the fixed text shown inside a back button's row content.
 */
package app.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object BackButtonLabel {
    @Composable
    fun RowScope.Label() {
        Text("Wapis jaen")
    }
}
