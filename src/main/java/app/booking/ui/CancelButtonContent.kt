/*
 * Supplies the content of the cancel button's row.
 */
package app.booking.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class CancelButtonContent(
    private val loading: Boolean
) {
    operator fun invoke(): @Composable RowScope.() -> Unit
    {
        return {
            // While loading, the label becomes an 18 dp spinner with a 2 dp stroke. Because it is
            // swapped inside the same row, the button stays in place and only its content changes.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = AppColors.progressColor,
                    strokeWidth = 2.dp
                )
            } else {
                Text(text = "Cancel Booking")
            }
        }
    }
}
