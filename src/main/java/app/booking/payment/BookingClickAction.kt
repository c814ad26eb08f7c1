package app.booking.payment

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.config.showToast
import kotlinx.coroutines.launch

/**
 * Shows [rootAnchor] as a toast when [paystack] is off; otherwise starts the payment flow
 * for [orderId] unless it is missing or a request is already [loading].
 */
class BookingClickAction(
    val paystack: Boolean,
    val context: Context,
    val rootAnchor: String,
    val orderId: String?,
    val loading: Boolean,
    val verifyReference: BookingViewModel,
    val token: Int,
    val fcmToken: String,
    val openId: String?,
    val identityToken: String?,
    val rankReference: Boolean,
) : () -> Unit {
    override fun invoke() {
        // With paystack off, a click only shows the rootAnchor message.
        if (!paystack) {
            showToast(context, rootAnchor)
        } else {
            // No order id means nothing happens, not even a toast.
            val orderId = orderId ?: return
            // Skips the click while loading so a second flow can't start alongside one in
            // progress.
            if (!loading) {
                // Runs in viewModelScope, so it is cancelled when the view model is cleared.
                verifyReference.viewModelScope.launch { PaymentOrderFlow(
                    orderId,
                    rankReference,
                    verifyReference,
                    token,
                    fcmToken,
                    openId ?: "",
                    identityToken ?: ""
                ).execute()
                }
            }
        }
    }
}
