package app.main

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.auth.ui.EventHandler
import app.config.Banner
import app.config.PromoCard
import app.config.ResetStateCoroutine
import app.config.openUrl
import app.home.LinkHandler
import app.home.ScrollToTopContinuation
import app.navigation.NavDestination
import app.review.RatingState
import app.review.ReportEmpty
import app.ui.common.PermissionLauncher
import app.ui.library.ActionHandler
import com.teltara.studentapp.core.models.Seat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Zero-argument action over two captured values, picked by [kind]:
 *   0: hides the prompt and requests the notification permission
 *   1: marks the state as checking and launches the reset coroutine
 *   2: passes the captured text to the event handler
 *   3: launches the scroll-to-top coroutine for the list
 *   4: opens the link of a promo card
 *   5: opens the link of a banner
 *   6: opens a WhatsApp chat with the digits of the phone number ("91" is prepended to 10 digits)
 *   7: hides the report sheet and resets the report state
 *   8: submits the selection when it is not empty
 *   9: collapses one state and shows the other
 *   10: hides the confirmation and runs the captured action
 *   11: hands the seat to the captured handler
 *   else: selects the captured tab
 */
class UiActionRunner(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Stores showFilters as first and expanded as second with kind 9, the order branch 9 reads
     * them in.
     */
    constructor(expanded: MutableState<Boolean>, showFilters: MutableState<Boolean>) :
        this(9, showFilters, expanded)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val launcher = first as PermissionLauncher
                val flag = second as MutableState<Boolean>
                // The prompt is hidden before the permission request is launched.
                flag.value = false
                launcher.launch("android.permission.POST_NOTIFICATIONS")
                return Unit
            }
            1 -> {
                val scope = first as CoroutineScope
                val flag = second as MutableState<Boolean>
                // Set true right away, before the coroutine runs. The coroutine gets the same
                // flag.
                flag.value = true
                scope.launch(block = ResetStateCoroutine(flag, null))
                return Unit
            }
            2 -> {
                val eventHandler = first as EventHandler
                val input = second as MutableState<String>
                eventHandler.invoke(input.value)
                return Unit
            }
            3 -> {
                val scope = first as CoroutineScope
                val listState = second as LazyListState
                scope.launch(block = ScrollToTopContinuation(listState, null))
                return Unit
            }
            4 -> {
                val handler = first as LinkHandler
                val card = second as PromoCard
                handler.handleLink(card.link)
                return Unit
            }
            5 -> {
                val handler = first as LinkHandler
                val card = second as Banner
                handler.handleLink(card.link)
                return Unit
            }
            6 -> {
                val context = first as Context
                val phone = second as String
                // Keeps only digits. For example, "(987) 654-3210" gives "9876543210".
                // Character.isDigit also accepts non-ASCII digits.
                val cleanPhone = buildString {
                    for (i in 0 until phone.length)
                        if (Character.isDigit(phone[i])) append(phone[i])
                }
                // Only exactly 10 digits get "91" prepended. "919876543210" (12 digits) is used as
                // is. A number with no digits gives a link with nothing after the slash.
                val finalPhone = if (cleanPhone.length == 10) "91" + cleanPhone else cleanPhone
                openUrl(context, "https://wa.me/$finalPhone")
                return Unit
            }
            7 -> {
                val reportState = first as RatingState
                val showSheet = second as MutableState<Boolean>
                showSheet.value = false
                // The sheet is hidden first, then the report state goes back to ReportEmpty.
                reportState.stateFlow.value = ReportEmpty
                return Unit
            }
            8 -> {
                val onSubmit = first as (Any?) -> Any?
                val picker = second as MutableState<String>
                // An empty selection submits nothing and leaves the state as it is.
                if (picker.value.length > 0) {
                    onSubmit.invoke(picker.value)
                }
                return Unit
            }
            9 -> {
                val expanded = second as MutableState<Boolean>
                val showFilters = first as MutableState<Boolean>
                // expanded and showFilters are read from the swapped positions set by the
                // secondary constructor.
                expanded.value = false
                showFilters.value = true
                return Unit
            }
            10 -> {
                val showFilters = second as MutableState<Boolean>
                showFilters.value = false
                (first as () -> Any?).invoke()
                return Unit
            }
            11 -> {
                val handler = first as ActionHandler
                val seat = second as Seat
                handler.invoke(seat)
                return Unit
            }
            else -> {
                val tab = first as NavDestination
                val state = second as MutableState<NavDestination?>
                // The state type allows null, but this always stores a non-null tab.
                state.value = tab
                return Unit
            }
        }
    }
}
