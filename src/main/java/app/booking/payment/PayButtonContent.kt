/*
 * Draws the contents of the confirm button. While message is true, it shows a spinner, a gap and a
 * status label chosen from the payment state; otherwise it shows the fixed text "Confirm Booking".
 * Because text.value is read during composition, the label is redrawn when the state changes.
 */
package app.booking.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

class PayButtonContent(
    val message: Boolean,
    val text: State<PaymentUiState>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // A 20dp spinner followed by an 8dp spacer keeps the label beside it in the row.
        if (message) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppColors.buttonProgress,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(8.dp))
            // States are checked top-down; any state not listed, such as IdleState or ErrorState,
            // falls to "Processing…".
            Text(
                text = when (text.value) {
                    is BookingUiState.CreatingOrder -> "Payment check ho raha hai…"
                    is BookingUiState.OpeningCheckout -> "Order ban raha hai…"
                    is BookingUiState.VerifyingPayment -> "Payment ho rahi hai…"
                    is VerifyingBooking -> "Verify ho raha hai…"
                    else -> "Processing…"
                },
                fontWeight = FontWeight.SemiBold
            )
        } else Text(
            text = "Confirm Booking",
            fontWeight = FontWeight.SemiBold
        )
    }
}
