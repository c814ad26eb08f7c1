/*
 * Successful history result, holding the list of attendance records received.
 */
package app.attendance

import com.teltara.studentapp.core.models.AttendanceRecord

data class HistoryLoadedState(val records: List<AttendanceRecord>) : HistoryState {
    override fun toString(): String = "Loaded(records=$records)"
}
