/*
 * Holds the booking screen's state as StateFlows and sorts fetched bookings into upcoming and past
 * lists. loadBookings runs LoadBookingsRoutine in viewModelScope with this view model and the
 * token. CancelBookingRequest adds ids to and removes them from cancellingIdsFlow while their
 * cancel call runs.
 */
package app.booking.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.teltara.studentapp.core.models.Booking
import java.lang.reflect.Type
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BookingViewModel : ViewModel() {

    val apiService    = ApiClient.api
    val uiStateFlow   = MutableStateFlow<BookingUiState>(BookingUiState.Idle)
    val uiStateSource = uiStateFlow.asStateFlow()

    // Ids of bookings currently being cancelled
    val cancellingIdsFlow = MutableStateFlow<Set<Int>>(emptySet())
    val cancellingIdsSource = cancellingIdsFlow.asStateFlow()

    /**
     * Reflected List<Booking?>? type, built once per view model, for Gson parsing.
     */
    val bookingListType: Type = BookingListType().type

    val refreshingFlow = MutableStateFlow(false)

    fun partitionBookings(bookings: List<Booking>): BookingUiState.Loaded {


    val today = LocalDate.now().toString()
        // The dates are compared as strings; LocalDate.toString gives yyyy-MM-dd, where text order
        // matches date order, provided bookingDate uses the same format.
        fun Booking.upcoming() = status == "confirmed" && bookingDate >= today
        // This is the exact negation of upcoming, so each booking lands in one list only; a
        // non-confirmed booking with a future date counts as past.
        fun Booking.past()     = !(status == "confirmed" && bookingDate >= today)

        return BookingUiState.Loaded(
        upcoming = bookings.filter   { it.upcoming() },
        past     = bookings.filter   { it.past() }
    )
}

    fun loadBookings(token: String) {
        viewModelScope.launch {
            LoadBookingsRoutine(this@BookingViewModel, token).run()
        }
    }
}
