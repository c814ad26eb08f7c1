/*
 * Supplies a back button's label inside the caller's RowScope: a Text reading "Wapas" in the
 * theme's outlined-button text colour.
 */
package app.booking.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

object BackButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Wapas",
            color = AppColors.outlinedButtonText
        )
    }
}
