package payment

import kotlinx.coroutines.flow.MutableSharedFlow

/** What Razorpay's checkout reported to MainActivity. */
sealed class PaymentCheckoutEvent {
    data class Success(val orderId: String?, val paymentId: String, val signature: String) : PaymentCheckoutEvent()
    data class Failure(val orderId: String?, val code: Int, val description: String) : PaymentCheckoutEvent()
}

/** Hands checkout results from MainActivity to the payment screen collecting them (tryEmit needs the buffer). */
object PaymentResultBus {
    val events = MutableSharedFlow<PaymentCheckoutEvent>(extraBufferCapacity = 8)
}
