/*
 * Holds the booking payment UI state and runs two backend calls that move it between states.
 * uiState is the single mutable flow: bookingStore exposes it read-only, while paymentState
 * returns the mutable flow itself. Each suspend call first sets an in-progress state, then
 * replaces it with SuccessState or ErrorState. Exceptions are caught and turned into ErrorState,
 * so callers see a final state instead of an exception.
 */
package app.booking.payment

import androidx.lifecycle.ViewModel
import app.network.ApiClient
import app.network.LibraryApi
import app.util4.AppHelpers
import com.teltara.studentapp.core.models.CreateBookingRequest
import com.teltara.studentapp.core.models.VerifyPaymentRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BookingViewModel : ViewModel() {
    val api: LibraryApi = ApiClient.api
    val uiState = MutableStateFlow<PaymentUiState>(IdleState)
    val bookingStore: StateFlow<PaymentUiState> = uiState.asStateFlow()
    val paymentState get() = uiState

    /**
     * Overwrites the current state with state, whatever step is running.
     */
    fun handlePaymentState(context: EffectContext, state: PaymentState) {
        uiState.value = state
    }

    // Step 1 — create a booking for the chosen slot + seat
    suspend fun createBooking(slotId: Int, seatNo: String, seatNumber: String, startTime: String, token: String) {
        uiState.value = CreatingBooking
        try {
            val response = api.createBooking(token, CreateBookingRequest(slotId, seatNo, seatNumber, startTime))
            val booking = response.body()
            // A successful status with an empty body still counts as an error, with the message
            // taken from the error body, which may be null.
            if (response.isSuccessful && booking != null) {
                uiState.value = SuccessState(booking = booking, paidOnline = false)
            } else uiState.value = ErrorState(AppHelpers.extractMessage(response.errorBody()?.string()))
        } catch (e: Exception) {
            uiState.value = ErrorState(AppHelpers.getErrorMessage(e))
        }
    }

    // Step 2 — verify the payment on the backend
    suspend fun verifyPayment(token: String, orderId: String, paymentId: String, signature: String) {
        uiState.value = VerifyingBooking
        try {
            val response = api.verifyPayment(token, VerifyPaymentRequest(orderId, paymentId, signature))
            val result = response.body()
            if (response.isSuccessful && result != null) {
                val booking = result.booking
                // Success needs a booking in the body; paidOnline true sets this apart from the
                // false set by createBooking.
                if (booking != null) uiState.value = SuccessState(booking = booking, paidOnline = true)
                else uiState.value = ErrorState("Booking confirmation missing")
            } else uiState.value = ErrorState(AppHelpers.extractMessage(response.errorBody()?.string()))
        } catch (e: Exception) {
            uiState.value = ErrorState(AppHelpers.getErrorMessage(e))
        }
    }
}
