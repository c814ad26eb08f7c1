package app.booking.payment

import android.content.Context

/** Opens the checkout for [order], then waits for its result and verifies it. */
suspend fun trySettleRazorpayPayment(
    ctx: Context,
    order: CheckoutState,
    callbacks: PaymentCallbacks,
    libraryId: String,
    seatNumber: String,
    shiftLabel: String,
    token: String,
) {
    PaymentLaunchCoroutine(ctx, order, callbacks, libraryId, seatNumber, shiftLabel).launch()
    PaymentVerifyCoroutine(order, token, callbacks).run()
}
