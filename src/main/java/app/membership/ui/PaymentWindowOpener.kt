/*
 * Opens gateway checkout for an order if an Activity and a non-blank key exist, and otherwise
 * reports a failure for that order to the view model.
 */
package app.membership.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import payment.PaymentFailure
import payment.PaymentGateway

/** Payment window kholta hai; activity ya key na mile to failure result viewModel ko jaata hai. */
fun PaymentWindowOpener(
    context: Context,
    payment: Checkout,
    viewModel: PaymentViewModel,
    token: String,
) {
    // Walks the ContextWrapper chain from the given context until an Activity turns up, and yields
    // null for a context outside any Activity.
    val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
        .firstOrNull { it is Activity } as? Activity
    val keyId = payment.order.keyId
    if (activity != null && keyId != null && !keyId.isBlank()) {
        PaymentGateway.openCheckout(
            activity,
            keyId = keyId,
            orderId = payment.order.orderId,
            amountPaise = payment.order.amountPaise,
            description = "Library fees",
        )
    } else {
        val result = PaymentFailure(payment.order.orderId, -1, "Payment window nahi khul paya")
        viewModel.onPaymentResult(token, result)
    }
}
