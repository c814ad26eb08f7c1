/*
 * Renders a label and value pair: code 0 uses BookingScreens.InfoRow, and any other code uses
 * LabelValueText.
 */
package app.booking.payment

import androidx.compose.runtime.Composable
import app.ui.LabelValueText

class LabelValueContent(
    val label: String,
    val changed: Int,
    val code: Int,
    val value: String,
) {
    @Composable
    operator fun invoke() {
        when (code) {
            0 -> BookingScreens.InfoRow(
                label,
                value
            )
            else -> LabelValueText(
                label,
                value
            )
        }
    }
}
