/*
 * Renders the confirm button's label, in the error colour, switching to progress text while
 * inProgress is true.
 */
package app.account.delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

@Composable
internal fun RowScope.DeleteProgressLabel(inProgress: Boolean) {
    Text(
        if (inProgress) "Ho raha hai…" else "Hamesha ke liye delete",
        color = AppColors.error,
    )
}
