/*
 * Holds order details for a payment checkout; its string form uses the label
 * NeedsRazorpayCheckout.
 */
package app.booking.payment

data class CheckoutState(
    val orderId: String,
    val amountPaise: Int,
    val currency: String,
    val keyId: String,
) : PaymentState {
    override fun toString(): String =
        "NeedsRazorpayCheckout(orderId=$orderId, amountPaise=$amountPaise, currency=$currency, keyId=$keyId)"
}
