package app.booking.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.booking.ui.BookingCard
import com.teltara.studentapp.core.models.Booking

/** Row content of a past or cancelled booking: its card, with no cancel action. */
fun PastItemContent(bookings: List<Booking>, variant: Int): @Composable LazyItemScope.(Int) -> Unit =
    { index -> BookingCard(bookings[index], false, null) }
