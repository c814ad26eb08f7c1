/*
 * Click callback that reloads bookings; every variant value calls loadBookings with the stored
 * token.
 */
package app.booking.ui

class ReloadBookingsAction(
    private val viewModel: BookingViewModel,
    private val token: String,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> viewModel.loadBookings(token)
            else -> viewModel.loadBookings(token)
        }
    }
}
