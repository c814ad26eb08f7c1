/*
 * Loads the user's bookings cache-first: a cached list is shown at once with the refreshing flag
 * set, then the network result replaces it and is written back to the cache. Failures become
 * ErrorState only when nothing cached or already loaded is on screen. run must be called from a
 * coroutine, and it writes the view model's uiStateFlow and refreshingFlow directly.
 */
package app.booking.ui

import app.cache.CacheStore
import app.util4.AppHelpers
import java.util.concurrent.CancellationException

internal class LoadBookingsRoutine(
    private val viewModel: BookingViewModel,
    private val token: String,
) {

    suspend fun run() {
        cachedBookings =
            CacheStore.getCached<List<BookingItem>>(
                "user:bookings",
                viewModel.bookingListType,
            )?.value

        // A list that is already loaded stays on screen instead of being reset to the cached list
        // or to BookingsIdle.
        if (viewModel.uiStateFlow.value !is BookingsLoaded) {
            val cached = cachedBookings
            if (cached != null) {
                viewModel.uiStateFlow.value = viewModel.partitionBookings(cached)
                viewModel.refreshingFlow.value = true
            } else {
                viewModel.uiStateFlow.value = BookingsIdle
            }
        }

        try {
            val response = viewModel.apiService.fetchMyBookings("Bearer $token")
            if (!response.raw().isSuccessful) {
                // When cached data exists, a failed response leaves it visible and only clears the
                // refreshing flag.
                if (cachedBookings == null) {
                    val raw = response.errorBody()?.string()
                    viewModel.uiStateFlow.value = ErrorState(AppHelpers.extractMessage(raw))
                }
                viewModel.refreshingFlow.value = false
                return
            }

            // A null body counts as an empty list, which overwrites the cache.
            val fresh = response.body() ?: emptyList()
            CacheStore.putCached("user:bookings", fresh)
            viewModel.uiStateFlow.value = viewModel.partitionBookings(fresh)
            viewModel.refreshingFlow.value = false
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of showing an error.
            if (e is CancellationException) throw e
            viewModel.refreshingFlow.value = false
            if (cachedBookings == null && viewModel.uiStateFlow.value !is BookingsLoaded) {
                viewModel.uiStateFlow.value = ErrorState(AppHelpers.getErrorMessage(e))
            }
        }
    }

    private var cachedBookings: List<BookingItem>? = null
}
