/*
 * Click handler for cancelling one booking.
 */
package app.booking.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.config.showToast
import com.teltara.studentapp.core.models.Booking
import kotlinx.coroutines.launch

class CancelBookingAction(
    private val canCancel: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: BookingViewModel,
    private val booking: Booking,
    private val token: String
) : () -> Unit {
    /**
     * When cancelling is not allowed it only shows the message as a toast; otherwise it runs the
     * cancel request in viewModelScope, which ends with the view model.
     */
    override fun invoke() {
        if (!canCancel) {
            showToast(context, message)
        } else {
            viewModel.viewModelScope.launch { CancelBookingRequest(viewModel, booking.id, token).run() }
        }
    }
}
