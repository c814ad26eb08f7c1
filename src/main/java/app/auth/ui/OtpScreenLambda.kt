/*
 * Defers a composable call: the constructors capture the arguments, and invoke() later passes them
 * to OtpScreen, EnquiryDialog or bookingScreen according to kind, casting each field to the type
 * that screen needs.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import app.dialogs.EnquiryDialog
import app.main.ActionCallbackLambda
import app.navigation.BookingRouteLambda
import app.navigation.NavActionLambda
import app.schedule.BookingViewModel
import app.schedule.bookingScreen
import enquiry.EnquiryViewModel

/**
 * Re-runs one of three screens with the captured arguments; [kind] selects which one.
 */
internal class OtpScreenLambda(
    private val number: Int,
    private val text: String,
    private val arg: Any,
    private val callback: Function<*>,
    private val target: Any,
    private val kind: Int,
) {
    /**
     * Builds the kind 0 form, mapping phone to text, code to arg, handler to callback and action
     * to target.
     */
    constructor(phone: String, code: String, number: Int, handler: EventHandler, action: ActionCallbackLambda) :
        this(number, phone, code, handler, action, 0)

    @Composable
    operator fun invoke() {
        // Any kind other than 0 or 1 goes to bookingScreen, where callback and arg trade roles:
        // callback is the navigation action and arg the route.
        when (kind) {
            0 -> OtpScreen(text, arg as String, number, (callback as EventHandler)::invoke, target as ActionCallbackLambda)
            1 -> EnquiryDialog(number, text, arg as String, callback as () -> Unit, target as EnquiryViewModel)
            else -> bookingScreen(number, text, callback as NavActionLambda, arg as BookingRouteLambda, target as BookingViewModel)
        }
    }
}
