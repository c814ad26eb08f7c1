package app.booking.ui

import com.teltara.studentapp.core.models.Booking

/** My bookings: loading, the two lists, or an error ([Error]). */
sealed interface BookingUiState {
    object Idle : BookingUiState

    data class Loaded(val upcoming: List<Booking>, val past: List<Booking>) : BookingUiState
}

typealias BookingsLoaded = BookingUiState.Loaded
typealias BookingsIdle = BookingUiState.Idle
typealias ErrorState = Error
typealias BookingItem = Booking
