package app.main

import androidx.compose.runtime.Composable
import app.booking.payment.BookingScreens.BookingConfirmation
import app.auth.ui.OtpSendAction
import com.teltara.studentapp.core.models.Booking

/**
 * Holds one of two composable contents. Variant 0 casts subject to an OtpSendAction; any
 * other variant casts it to Booking.
 */
internal class ComposableWrapper private constructor(
    private val variant: Int,
    private val subject: Any?,
    private val flag: Boolean
) {
    constructor(flag: Boolean, onSend: OtpSendAction?) : this(0, onSend, flag)
    constructor(booking: Booking, flag: Boolean) : this(1, booking, flag)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                SignInButton(flag, subject as OtpSendAction)
            }
            else -> {
                BookingConfirmation(subject as Booking, flag)
            }
        }
    }
}
