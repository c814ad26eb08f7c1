/*
 * Builds the row composable for the upcoming bookings list: each index picks a booking, checks its
 * id against the shared cancelling set, and passes BookingCard the booking, that flag and a cancel
 * action bound to it.
 */
package app.booking.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.teltara.studentapp.core.models.Booking

class BookingItemContent(
    private val bookings: List<Booking>,
    private val cancellingState: State<Set<Int>>,
    private val canCancel: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: BookingViewModel,
    private val token: String
) {
    operator fun invoke(): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val booking = bookings[index]
        val cancelling = cancellingState.value.contains(booking.id)
        BookingCard(
            booking,
            cancelling,
            CancelBookingAction(canCancel, context, message, viewModel, booking, token)
        )
    }
}
