/*
 * Recomposes one of eight single-argument composables. The constructor captures one untyped
 * argument, the changed flags and a case index, and invoke casts the argument to the type the
 * chosen case needs. It then calls that case with the composer and the flags. The private wrappers
 * pass composer and flags to composeWith and, inside its block, call the composable with the
 * receiver as its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.main.composeWith
import app.attendance.AttendanceRecordItem
import app.attendance.HistoryState
import app.attendance.RecordsState
import app.home.noticeCard
import app.navigation.NavigationAction
import app.navigation.host.NavigationHost
import app.ui.container.ContentContainer
import com.teltara.studentapp.core.models.AttendanceRecord

/** Recompose callback: re-runs the composable picked by [caseIndex] with the captured argument. */
class ComposableDispatcher(
    private val firstArg: Any?,
    private val changedFlags: Int,
    private val caseIndex: Int,
) : (Composer, Int) -> Unit {
    /**
     * Any index outside 0 to 6, negative ones included, goes to NavigationHost; the incoming Int
     * is ignored in favour of the captured flags with the lowest bit set.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (caseIndex) {
            0 -> (firstArg as UpdatePolicy).UpdateRequiredScreen(p1, updateChangedFlags(changedFlags or 1))
            1 -> (firstArg as Maintenance).MaintenanceScreen(p1, updateChangedFlags(changedFlags or 1))
            2 -> (firstArg as () -> Unit).ComingSoonScreen(p1, updateChangedFlags(changedFlags or 1))
            3 -> (firstArg as ComposableLambda).ContentContainer(p1, updateChangedFlags(changedFlags or 1))
            4 -> (firstArg as NoticeSection).noticeCard(p1, updateChangedFlags(changedFlags or 1))
            // Case 5 expects a HistoryState, not a RecordsState; the extension named RecordsState
            // wraps it.
            5 -> (firstArg as HistoryState).RecordsState(p1, updateChangedFlags(changedFlags or 1))
            6 -> (firstArg as AttendanceRecord).AttendanceRecordItem(p1, updateChangedFlags(changedFlags or 1))
            else -> (firstArg as NavigationAction).NavigationHost(p1, updateChangedFlags(changedFlags or 1))
        }
    }
}

// The cases' callees in compiled-call form (explicit composer and changed flags).
private fun UpdatePolicy.UpdateRequiredScreen(composer: Composer, changed: Int) = composeWith(composer, changed) { UpdateRequiredScreen(this) }
private fun Maintenance.MaintenanceScreen(composer: Composer, changed: Int) = composeWith(composer, changed) { MaintenanceScreen(this) }
/**
 * The receiver is the callback itself, handed on unchanged as ComingSoonScreen's only argument.
 */
private fun (() -> Unit).ComingSoonScreen(composer: Composer, changed: Int) = composeWith(composer, changed) { ComingSoonScreen(this) }
private fun HistoryState.RecordsState(composer: Composer, changed: Int) = composeWith(composer, changed) { RecordsState(this) }
private fun AttendanceRecord.AttendanceRecordItem(composer: Composer, changed: Int) = composeWith(composer, changed) { AttendanceRecordItem(this) }
private fun NavigationAction.NavigationHost(composer: Composer, changed: Int) = composeWith(composer, changed) { NavigationHost(this) }
