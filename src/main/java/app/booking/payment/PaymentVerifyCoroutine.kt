/*
 * Waits for the payment gateway's result for one checkout order and acts on it. run suspends until
 * the first result whose orderId matches. A success starts server verification in the callbacks'
 * viewModelScope, and a failure sets an error state carrying the gateway's description.
 */
package app.booking.payment

import androidx.lifecycle.viewModelScope
import payment.PaymentFailure
import payment.PaymentGateway
import payment.orderId
import payment.PaymentSuccess
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PaymentVerifyCoroutine(
    private val request: CheckoutState,
    private val serverRef: String?,
    private val handler: PaymentCallbacks,
) {

    suspend fun run() {
        val info = request
        when (val result = PaymentGateway.results
            .filter { it.orderId == info.orderId }.first()
        ) {
            is PaymentSuccess -> {
                val server = serverRef
                // With a null serverRef a success does nothing. The launched verification outlives
                // this suspend call and is tied to the view model's scope.
                if (server != null) handler.viewModelScope.launch {
                    PaymentVerifyFlow(
                        handler,
                        server,
                        info.orderId,
                        result.paymentId,
                        result.signature
                    ).execute()
                }
            }
            is PaymentFailure ->
                handler.paymentState.value = ErrorState(result.description)
        }
    }
}
