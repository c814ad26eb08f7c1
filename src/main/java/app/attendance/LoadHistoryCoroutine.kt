/*
 * Fetches attendance history with the bearer token and moves viewModel.historyState from loading
 * to either the loaded records or an error message. A thrown exception also ends in the error
 * state, so loading is never left in place.
 */
package app.attendance

import app.util4.AppHelpers

class LoadHistoryCoroutine(val viewModel: AttendanceViewModel, val token: String) {

    suspend operator fun invoke() {
        // Set before the request so observers see the loading state until a result or an error
        // replaces it.
        viewModel.historyState.value = HistoryLoadingState.INSTANCE

        try {
            val response = viewModel.api.fetchAttendanceHistory("Bearer $token", 1)
            if (response.isSuccessful) {
                // A successful response with no body or no record list still counts as loaded,
                // with an empty list.
                viewModel.historyState.value = HistoryLoadedState(
                    records = response.body()?.records.orEmpty(),
                )
                return
            }

            viewModel.historyState.value = HistoryErrorState(
                message = AppHelpers.extractMessage(response.errorBody()?.string()),
            )
        } catch (e: Exception) {
            viewModel.historyState.value = HistoryErrorState(
                message = AppHelpers.getErrorMessage(e),
            )
        }
    }
}
