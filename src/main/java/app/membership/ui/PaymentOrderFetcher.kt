/*
 * Waits for the gateway's first result with this order's id, skipping others, then stops
 * collecting and passes it to the view model.
 */
package app.membership.ui

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import payment.PaymentGateway
import payment.orderId

/** Is order ka gateway result aane tak rukta hai, phir use viewModel ko deta hai. */
suspend fun PaymentOrderFetcher(
    viewModel: PaymentViewModel,
    token: String,
    step: Checkout,
) {
    val result = PaymentGateway.results
        .filter { it.orderId == step.order.orderId }
        .first()
    viewModel.onPaymentResult(token, result)
}
