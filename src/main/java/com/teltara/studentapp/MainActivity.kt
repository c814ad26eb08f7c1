/*
 * Creates the app's notification channels, switches to edge-to-edge drawing and hosts the Compose
 * root under BmlTheme. It also listens for Razorpay checkout results. Each SDK callback becomes a
 * PaymentCheckoutEvent.Success or Failure pushed onto PaymentResultBus.events with tryEmit, so the
 * outcome reaches whoever collects that flow. The activity itself keeps no payment state.
 */
package com.teltara.studentapp

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import app.navigation.AppRoot

import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import org.json.JSONObject

import payment.PaymentCheckoutEvent
import payment.PaymentResultBus

class MainActivity : ComponentActivity(), PaymentResultWithDataListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Notification channels must exist before any push arrives.
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(
            NotificationChannel("bml_bookings", "Bookings", NotificationManager.IMPORTANCE_HIGH)
                .apply { description = "Booking confirmations and cancellations" },
        )
        nm.createNotificationChannel(
            NotificationChannel("bml_general", "General", NotificationManager.IMPORTANCE_DEFAULT)
                .apply { description = "Fee reminders and other updates" },
        )

        // Edge-to-edge with the default system bar styles.
        enableEdgeToEdge()

        setContent {
            BmlTheme {
                AppRoot(null, null)
            }
        }
    }

    override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?) {
        // A missing paymentId or signature is reported as a failure event.
        val paymentId = razorpayPaymentId ?: paymentData?.paymentId
        val signature = paymentData?.signature
        // Success needs both a non-blank id and a non-blank signature; if either is missing the
        // result is sent as a Failure with code -1 instead.
        if (paymentId.isNullOrBlank() || signature.isNullOrBlank()) {
            PaymentResultBus.events.tryEmit(
                PaymentCheckoutEvent.Failure(
                    orderId = paymentData?.orderId, code = -1,
                    description = "Payment ka jawab adhoora mila. Booking list dekhein " +
                        "ya dobara try karein.",
                ),
            )
            return
        }
        PaymentResultBus.events.tryEmit(
            PaymentCheckoutEvent.Success(
                orderId = paymentData?.orderId, paymentId = paymentId, signature = signature,
            ),
        )
    }

    override fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?) {
        // Map the known codes to fixed copy; defensively parse `response`
        // (it arrives verbatim from a vendor SDK — never assume the shape).
        val description = when (errorCode) {
            Checkout.NETWORK_ERROR -> "Internet chahiye — connection check karke dobara try karein."
            Checkout.PAYMENT_CANCELED -> "Payment cancel ho gaya"
            else -> runCatching {
                JSONObject(response.orEmpty())
                    .getJSONObject("error").getString("description")
            }.getOrNull()
                ?: "Payment nahi ho paya. Dobara try karein."
        }
        PaymentResultBus.events.tryEmit(
            PaymentCheckoutEvent.Failure(
                orderId = paymentData?.orderId, code = errorCode, description = description,
            ),
        )
    }
}
