/*
 * A loaded booking UI state that holds the seat list and prints as Success(seats=...).
 */
package app.schedule

import com.teltara.studentapp.core.models.Seat

data class SuccessResult(val seats: List<Seat>) : BookingUiState {
    override fun toString(): String = "Success(seats=$seats)"
}
