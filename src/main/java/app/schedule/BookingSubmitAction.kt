package app.schedule

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.launch

class BookingSubmitAction(
    private val index: List<LocalDate>,
    private val input: BookingViewModel,
    private val data: Int,
    private val timestamp: String,
    private val value: MutableIntState,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
) : () -> Unit {
    override operator fun invoke() {
        // value indexes the date list. An out-of-range index throws before anything is launched.
        val previous = index[value.intValue].format(isoDateFormatter)
        // The times are read now, so later edits do not change this submission.
        val it = startTime.value
        val event = endTime.value
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        input.viewModelScope.launch {
            input.submitBooking(timestamp, data, previous, it, event)
        }
    }

}
