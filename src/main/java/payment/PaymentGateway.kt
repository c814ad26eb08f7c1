package payment

import android.app.Activity
import com.razorpay.Checkout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

typealias PaymentResult = PaymentCheckoutEvent
typealias PaymentSuccess = PaymentCheckoutEvent.Success
typealias PaymentFailure = PaymentCheckoutEvent.Failure

/** The order a checkout result belongs to. */
val PaymentCheckoutEvent.orderId: String?
    get() = when (this) {
        is PaymentCheckoutEvent.Success -> orderId
        is PaymentCheckoutEvent.Failure -> orderId
    }

/** Opens the Razorpay checkout window over [activity]. */
open class CheckoutOpener {
    open fun open(activity: Activity, keyId: String, options: JSONObject) {
        Checkout().apply { setKeyID(keyId) }.open(activity, options)
    }
}

/** Opens the checkout for an order; its results come back from MainActivity through [PaymentResultBus]. */
object PaymentGateway {
    var opener = CheckoutOpener()

    // The order whose window is open; a result without an order id belongs to it.
    private var openOrderId: String? = null

    val results: Flow<PaymentResult> = PaymentResultBus.events.map { result ->
        when {
            result.orderId != null -> result
            result is PaymentSuccess -> result.copy(orderId = openOrderId)
            else -> (result as PaymentFailure).copy(orderId = openOrderId)
        }
    }

    fun openCheckout(activity: Activity, keyId: String, orderId: String, amountPaise: Int, description: String) {
        openOrderId = orderId
        val options = JSONObject()
            .put("order_id", orderId)
            .put("amount", amountPaise)
            .put("currency", "INR")
            .put("description", description)
        opener.open(activity, keyId, options)
    }
}
