package app.booking.payment

import androidx.lifecycle.viewModelScope
import app.payment.PaymentFailure
import app.payment.PaymentGateway
import app.payment.PaymentSuccess
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PaymentVerifyCoroutine(
    private val request: CheckoutState,
    private val serverRef: String?,
    private val handler: PaymentCallbacks,
) {

    suspend fun run() {
        val info = request
        when (val result = PaymentGateway.results.first(
            { it.orderId == info.orderId }
        )) {
            is PaymentSuccess -> {
                val server = serverRef
                // Verification starts only with a server reference; a success without one leaves
                // the payment state unchanged.
                if (server != null) handler.viewModelScope.launch(
                    block = PaymentVerifyFlow(
                        handler,
                        server,
                        info.orderId,
                        result.paymentId,
                        result.signature
                    )
                )
            }
            is PaymentFailure ->
                handler.paymentState.value = PaymentState.ErrorState(result.message)
        }
    }
}
