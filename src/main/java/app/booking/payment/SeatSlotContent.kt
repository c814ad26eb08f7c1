/*
 * Renders BookingScreens.BookingSummary for one slot, passing slot id, seat, date, start time, end
 * time and amount in that order; changed is not passed on.
 */
package app.booking.payment

import androidx.compose.runtime.Composable

class SeatSlotContent(
    val slotId: Int,
    val seatNumber: String,
    val bookingDate: String,
    val startTime: String,
    val endTime: String,
    val amount: Int,
    val changed: Int,
) {
    @Composable
    operator fun invoke() {
        BookingScreens.BookingSummary(
            slotId,
            seatNumber,
            bookingDate,
            startTime,
            endTime,
            amount
        )
    }
}
