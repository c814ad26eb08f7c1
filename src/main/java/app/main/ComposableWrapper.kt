package app.main

import androidx.compose.runtime.Composable
import app.booking.payment.BookingScreens.BookingConfirmation
import app.auth.ui.GoogleLoginAction
import com.teltara.studentapp.core.models.Booking

/**
 * Holds one of two composable contents. Variant 0 casts subject to a GoogleLoginAction; any
 * other variant casts it to Booking.
 */
internal class ComposableWrapper private constructor(
    private val variant: Int,
    private val subject: Any?,
    private val flag: Boolean
) {
    constructor(flag: Boolean, onIdToken: GoogleLoginAction?) : this(0, onIdToken, flag)
    constructor(booking: Booking, flag: Boolean) : this(1, booking, flag)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                SignInButton(flag, subject as GoogleLoginAction)
            }
            else -> {
                BookingConfirmation(subject as Booking, flag)
            }
        }
    }
}
