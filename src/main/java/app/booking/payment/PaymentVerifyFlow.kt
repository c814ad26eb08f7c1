/*
 * Sends one payment's order id, payment id and signature, with a bearer-prefixed token, to the
 * view model's verifyPayment.
 */
package app.booking.payment

class PaymentVerifyFlow(
    private val repository: BookingViewModel,
    private val token: String,
    private val orderId: String,
    private val paymentId: String,
    private val signature: String
) {

    suspend fun execute() {
        repository.verifyPayment("Bearer $token", orderId, paymentId, signature)
    }
}
