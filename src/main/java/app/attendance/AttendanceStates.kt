package app.attendance

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** What the scan tab shows: scanning, marking, the marked attendance or an error. */
interface UiState

/** What the records tab shows: not loaded yet, loading, the records or an error. */
interface HistoryState

/** Loads the first page of the attendance history into [AttendanceViewModel.historyState]. */
fun AttendanceViewModel.loadHistory(token: String) {
    viewModelScope.launch { LoadHistoryCoroutine(this@loadHistory, token)() }
}

/** Leaves a result card and scans again. */
fun AttendanceViewModel.resetScan() {
    ScreenActionRunner(this, 0).invoke()
}
