/*
 * Supplies one semibold, accent-colored write-review label to be placed inside a caller's Row.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

@Composable
fun RowScope.WriteReviewLabel() {
    Text("Review likhein", color = AppColors.accent, fontWeight = FontWeight.SemiBold)
}
