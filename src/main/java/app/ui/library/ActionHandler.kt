/*
 * Bundles three tap callbacks into one class: kind picks the branch, and each branch casts the six
 * untyped constructor slots and the invoke argument to the types it needs, so a slot of the wrong
 * type throws ClassCastException only when invoked. Kinds 0 and 1 take a Boolean and either act at
 * once or launch work in the given coroutine scope; any other kind takes a Seat and may navigate
 * to booking.
 */
package app.ui.library

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.config.ChipFilter
import app.main.PermissionCheckAction
import app.membership.ui.removeAutoAttendance
import app.navigation.BookingRouteLambda
import app.schedule.isoDateFormatter
import com.teltara.studentapp.core.models.Membership
import com.teltara.studentapp.core.models.Seat
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionHandler(private val kind: Int,
private val scope:Any?,
private val context:Any?,
private val target:Any?,
private val payload:Any?,
private val state:Any?
) {
     operator fun invoke(it:Any?) {
            when (kind) {
                0-> {
                    // False restarts the load on the ListViewModel with payload's text and the
                    // chip filter, and true runs the location lookup in a new coroutine instead.
                    val b =it as Boolean
        if (!b) {
        (target as ListViewModel).startLoad(payload as String, state as ChipFilter, true)
        }  else (scope as CoroutineScope).launch {
         LocationLookupCoroutine(target as ListViewModel, state as ChipFilter, payload as String, context as Context)
                }
                }
                1->{
        // True runs the permission check, and false turns auto-attendance off.
        if (it as Boolean) (target as PermissionCheckAction)()
        else (scope as CoroutineScope).launch {
                        removeAutoAttendance(
                            context as Context,
                            payload as Membership,
                            state as MutableState<Boolean>
                        )
                    }
                }
                else->{
                    // In this branch, the slots named scope and context hold the start and end
                    // time states, not a scope and a context.
                    val seat = it as Seat
                    val hcBookNav = target as BookingRouteLambda
                    val dates = payload as List<LocalDate>
                    val selectedDateIdx = state as MutableIntState
                    val startTime = scope as MutableState<String>
                    val endTime = context as MutableState<String>
                    // Any other status makes the tap do nothing. For example, start "09:30" and
                    // end "17:00" pass hours 9 and 17, dropping the minutes.
                    if (seat.status == "available") {
                        // Hours are taken from the "HH:mm" time strings
                        hcBookNav(
                            seat.id, seat.seatNumber,
                            dates[selectedDateIdx.intValue].format(isoDateFormatter),
                            startTime.value.split(":")[0].toInt(),
                            endTime.value.split(":")[0].toInt())
                    }
                }
            }
        }
}
