/*
 * Zero-argument action that submits a booking. It reads the selected date and the start and end
 * time strings from Compose state at the moment it is invoked, then launches submitBooking in the
 * view model's scope. Because the reads happen before the launch, the submitted values are the
 * ones current at the tap, even if the state changes while the request runs.
 */
package app.schedule

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.launch

class BookingSubmitAction(
    private val days: List<LocalDate>,
    private val viewModel: BookingViewModel,
    private val libraryId: Int,
    private val token: String,
    private val selectedIndex: MutableIntState,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
) : () -> Unit {
    override operator fun invoke() {
        // selectedIndex indexes the date list. An out-of-range index throws before anything is launched.
        val date = days[selectedIndex.intValue].format(isoDateFormatter)
        val start = startTime.value
        val end = endTime.value
        // The coroutine is tied to the view model's lifetime and is cancelled when the view model
        // is cleared.
        viewModel.viewModelScope.launch {
            viewModel.submitBooking(token, libraryId, date, start, end)
        }
    }

}
