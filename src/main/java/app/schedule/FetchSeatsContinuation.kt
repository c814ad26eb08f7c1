/*
 * Loads seat status for a library, date and time range into the view model's state. The state is
 * SeatsLoading first, then SuccessResult with the body (empty when null), or ErrorResult with a
 * message taken from the error body or the thrown exception.
 */
package app.schedule

import app.util4.AppHelpers

internal suspend fun fetchSeats(viewModel: BookingViewModel, token: String?, libraryId: Int, date: String, start: String, end: String,) {
    val state = viewModel.state
    state.value = SeatsLoading
    try {
        // A null token sends a null bearer value.
        val bearer = token?.let { "Bearer $it" }
        val response = viewModel.api.fetchSeatStatus(libraryId, date, start, end, bearer)
        if (response.raw().isSuccessful) state.value = SuccessResult(
            seats = response.body() ?: emptyList()
        )
        else state.value = ErrorResult(
            message = AppHelpers.extractMessage(response.errorBody()?.string())
        )
    } catch (e: Exception) {
        state.value = ErrorResult(message = AppHelpers.getErrorMessage(e))
    }
}
