/*
 * Cancels one booking: it adds the id to the cancelling set, calls the API with a bearer token,
 * reloads the bookings on success, and then removes the id in finally.
 */
package app.booking.ui

class CancelBookingRequest(private val viewModel: BookingViewModel, private val bookingId: Int, private val token: String) {

    suspend fun run() {
        viewModel.cancellingIdsFlow.value += bookingId
    try {
        val resp = viewModel.apiService.cancelBooking(bookingId, "Bearer $token")
        // A response that is not successful reloads nothing; only the cancelling mark is cleared.
        if (resp.isSuccessful) viewModel.loadBookings(token)
    } catch (e: Exception) {
        // failures are ignored; the id is still cleared below
    }
    finally {
        viewModel.cancellingIdsFlow.value = viewModel.cancellingIdsFlow.value - bookingId
    }
}

}
