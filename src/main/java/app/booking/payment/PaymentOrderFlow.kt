/*
 * Runs a seat booking through an optional payment step and reports each stage through the view
 * model's uiState. If no order is required, or the payments config is missing, unreadable or
 * disabled, it books directly with createBooking. Otherwise it creates a payment order. A "mock"
 * provider is charged at once and then checked with verifyPayment. Any other provider ends in
 * CheckoutReady so the UI can open checkout. Each failed response or exception stops the flow with
 * an Error state.
 */
package app.booking.payment

import app.util4.AppHelpers
import com.teltara.studentapp.core.models.MockPayRequest
import com.teltara.studentapp.core.models.PaymentOrderRequest

class PaymentOrderFlow(
    private val token: String,
    private val requiresOrder: Boolean,
    private val repository: BookingViewModel,
    private val seatId: Int,
    private val slotLabel: String,
    private val studentName: String,
    private val studentPhone: String
) {

    suspend fun execute() {
        val api = repository.api
        val uiState = repository.uiState
        val bearer = "Bearer $token"
        if (!requiresOrder) {
            repository.createBooking(seatId, slotLabel, studentName, studentPhone, bearer)
            return
        }
        uiState.value = BookingUiState.CreatingOrder
        // A failed request or an exception becomes null here, so a config that can't be fetched
        // leads to a booking without payment rather than an error.
        val cfg = try {
            val resp = api.fetchPaymentsConfig(bearer)
            if (resp.isSuccessful) resp.body() else null
        } catch (e: Exception) {
            null
        }
        if (cfg == null || !cfg.enabled) {
            repository.createBooking(seatId, slotLabel, studentName, studentPhone, bearer)
            return
        }
        uiState.value = BookingUiState.OpeningCheckout
        val ord = try {
            val orderResp = api.createPaymentOrder(
                bearer,
                PaymentOrderRequest(
                    seatId = seatId,
                    bookingDate = slotLabel,
                    startTime = studentName,
                    endTime = studentPhone
                )
            )
            // An unsuccessful response puts the server's error body into the Error state, and the
            // return inside try leaves execute entirely.
            if (!orderResp.isSuccessful) {
                uiState.value = BookingUiState.Error(AppHelpers.extractMessage(orderResp.errorBody()?.string()))
                return
            }
            // A successful response with no body still counts as a failure, and the return in run
            // exits execute, not just the block.
            orderResp.body() ?: run {
                uiState.value = BookingUiState.Error("Payment order creation failed")
                return
            }
        } catch (e: Exception) {
            uiState.value = BookingUiState.Error(AppHelpers.getErrorMessage(e))
            return
        }
        if (ord.provider == "mock") {
            uiState.value = BookingUiState.VerifyingPayment
            val pay = try {
                // The mock charge uses the orderId just created, and its paymentId and signature
                // are passed on to verifyPayment.
                val payResp = api.mockPay(bearer, MockPayRequest(ord.orderId))
                if (!payResp.isSuccessful) {
                    uiState.value = BookingUiState.Error(AppHelpers.extractMessage(payResp.errorBody()?.string()))
                    return
                }
                payResp.body() ?: run {
                    uiState.value = BookingUiState.Error("Mock payment failed")
                    return
                }
            } catch (e: Exception) {
                uiState.value = BookingUiState.Error(AppHelpers.getErrorMessage(e))
                return
            }
            repository.verifyPayment(bearer, ord.orderId, pay.paymentId, pay.signature)
        } else {
            // Takes the key from the order first, then from the config, and otherwise uses an
            // empty string.
            val keyId = ord.keyId ?: cfg.keyId ?: ""
            uiState.value = BookingUiState.CheckoutReady(
                amountPaise = ord.amountPaise,
                orderId = ord.orderId,
                currency = ord.currency,
                keyId = keyId
            )
        }
    }
}
