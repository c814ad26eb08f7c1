/*
 * Composable bar at the foot of the booking screen. It renders nothing once the state is
 * SuccessState. Otherwise it shows a full-width button whose click goes to BookingClickAction and
 * whose label comes from PayButtonContent. A hint line is added when isFree is false. state.value
 * is read during composition, so a change to the payment state recomposes the bar.
 */
package app.booking.payment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class PaymentNoticeContent(
    private val state: State<PaymentState>,
    private val message: String?,
    private val isFree: Boolean,
    private val enabled: Boolean,
    private val context: Context,
    private val title: String,
    private val listener: PaymentCallbacks,
    private val mode: Int,
    private val startTime: String,
    private val endTime: String,
    private val refresh: String,
) {

    @Composable
    operator fun invoke() {

        val booked = (state.value is SuccessState)
        // Any of these five in-progress states counts as busy, which disables the button and is
        // passed to both the click action and the label.
        val busy =
            (state.value is VerifyingBooking || state.value is BookingUiState.VerifyingPayment || state.value is CreatingBooking || state.value is BookingUiState.CreatingOrder || state.value is BookingUiState.OpeningCheckout)
        if (booked) return
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.barBackground)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The button is enabled only while nothing is in progress and message is non-null. The
            // enabled field plays no part in this test and is only handed to BookingClickAction.
            val pdEnabled = !busy && message != null
            Button(
                onClick = BookingClickAction(
                    enabled,
                    context,
                    title,
                    message,
                    busy,
                    listener,
                    mode,
                    startTime,
                    endTime,
                    refresh,
                    isFree
                ),
                modifier = Modifier.fillMaxWidth(),
                enabled = pdEnabled,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonBackground)
            ) {
                with(PayButtonContent(busy, state)) { invoke() }
            }
            // The pay-at-library hint appears only for bookings that aren't free.
            if (!isFree) {
                Text(
                    text = "Online payment jald aa raha hai — abhi library par pay karein.",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.hintText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp)
                )
            }
        }
    }
}
