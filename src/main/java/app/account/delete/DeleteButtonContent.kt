/*
 * Renders the row-scoped delete-account label text in the error colour with semibold weight, for
 * use inside a button's content slot.
 */
package app.account.delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

@Composable
internal fun RowScope.DeleteButtonContent() {
    Text(
        "Account delete karein",
        color = AppColors.error,
        fontWeight = FontWeight.SemiBold,
    )
}
