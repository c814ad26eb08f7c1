/*
 * Fills a lazy list from a loaded bookings state. It writes an upcoming section, then a past
 * section, each with a header label and keyed rows, and ends with a spacer item. Upcoming rows use
 * BookingItemContent, so they can be cancelled, while past rows use PastItemContent.
 */
package app.booking.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.booking.history.PastItemContent
import app.membership.ui.LambdaDispatcher
import app.ui.library.MappedCallback

class BookingListContent(
    private val uiState: BookingsLoaded,
    private val cancellingState: State<Set<Int>>,
    private val canCancel: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: BookingViewModel,
    private val token: String
) {
    fun invoke(scope: LazyListScope) {
        // A section and its header are written only when its list has items; with 3 upcoming
        // bookings this gives the header "Upcoming (3)" plus 3 rows.
        if (uiState.upcoming.isNotEmpty()) {
            scope.item { SectionLabel(text = "Upcoming (${uiState.upcoming.size})") }
            // Lazy list keys must be unique across both sections, and the !! makes a null key
            // throw; every row's content type is null, since BookingContentType returns null.
            scope.items(
                key = { MappedCallback(LambdaDispatcher(1), uiState.upcoming, 4)(it)!! },
                count = uiState.upcoming.size,
                contentType = BookingContentType(uiState.upcoming, 0),
                itemContent = BookingItemContent(
                    uiState.upcoming,
                    cancellingState,
                    canCancel,
                    context,
                    message,
                    viewModel,
                    token
                )()
            )
        }
        if (uiState.past.isNotEmpty()) {
            scope.item { SectionLabel(text = "Past / Cancelled (${uiState.past.size})") }
            scope.items(
                key = { MappedCallback(LambdaDispatcher(2), uiState.past, 5)(it)!! },
                count = uiState.past.size,
                contentType = BookingContentType(uiState.past, 1),
                itemContent = PastItemContent(uiState.past, 1)
            )
        }
        // The spacer is added even when both lists are empty, so the list is never without items.
        scope.item(content = LoadingItemContent())
    }
}
