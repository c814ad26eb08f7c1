/*
 * Opens the payment gateway checkout for a day-pass booking from a Context that may be wrapped.
 * launch unwraps baseContext links until it reaches an Activity. If it finds none, or the key id
 * is blank, it sets an error state on the callbacks and returns without opening checkout.
 */
package app.booking.payment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import payment.PaymentGateway

class PaymentLaunchCoroutine(
    private val context: Context,
    private val paymentInfo: CheckoutState,
    private val handler: PaymentCallbacks,
    private val day: String,
    private val startTime: String,
    private val endTime: String,
) {
    fun launch() {
        var result: Activity? = null
        var current = context
        // The loop stops at the first Activity, or at the first context that isn't a
        // ContextWrapper.
        while (current is ContextWrapper) {
            if (current is Activity) {
                result = current
                break
            }
            current = current.baseContext
        }
        val activity = result
        val info = paymentInfo
        if (activity == null || info.keyId.isBlank()) {
            handler.paymentState.value =
                ErrorState("Payment window nahi khul paya. Dobara try karein.")
            return
        }
        PaymentGateway.openCheckout(
            activity,
            info.keyId,
            info.orderId,
            info.amountPaise,
            "Day pass · ${day} ${startTime}–${endTime}"
        )
    }
}
