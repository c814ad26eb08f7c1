/*
 * Starts a fees payment for one membership by asking the API to create an order. It then either
 * pays the order at once through the mock endpoint and verifies it, or hands the order to the
 * screen as a Checkout state. Each failure path posts a message and returns checkout to Idle.
 */
package app.membership.ui

import app.util4.AppHelpers.Companion.getErrorMessage
import app.util4.AppHelpers.Companion.extractMessage as parseError
import com.teltara.studentapp.core.models.FeesOrderRequest
import com.teltara.studentapp.core.models.Membership
import com.teltara.studentapp.core.models.MockPayRequest
import kotlinx.coroutines.CancellationException

suspend fun payFees(
    viewModel: PaymentViewModel,
    authorization: String,
    membership: Membership,
    token: String
) {
    try {
        val orderResponse =
            viewModel.api.createFeesOrder(
                authorization,
                FeesOrderRequest(
                    membershipId  = membership.id
                )
            )

        val order =
            orderResponse.body()

        // A failed HTTP status or a missing body both end the attempt, and the error body is
        // parsed into the message.
        if (
            !orderResponse
                .isSuccessful ||
            order == null
        ) {

            viewModel._message.value =
                parseError(
                    orderResponse.errorBody()
                        ?.string()
                )

            viewModel._checkout.value =
                CheckoutState.Idle

            return
        }

        // Mock-provider orders are paid by a second API call and verified immediately, with no
        // external checkout.
        if (
            order.provider == "mock"
        ) {

            val mockResponse =
                viewModel.api.mockPay(
                    authorization,
                    MockPayRequest(
                        orderId =
                            order.orderId
                    )
                )

            val payment =
                mockResponse.body()

            if (payment == null) {

                viewModel._message.value =
                    "Payment nahi ho paya"

                viewModel._checkout.value =
                    CheckoutState.Idle

                return
            }

            // This passes the raw token, because verifyPayment adds the Bearer prefix itself.
            viewModel.verifyPayment(
                token,
                order.orderId,
                payment.paymentId,
                payment.signature
            )

        } else {

            // onPaymentResult later acts only while checkout still holds this Checkout.
            viewModel._checkout.value =
                Checkout(
                    membershipId =
                        membership.id,
                    order = order
                )
        }

    } catch (
        ce: CancellationException
    ) {

        // Rethrown so that cancellation propagates instead of being reported as an error below.
        throw ce

    } catch (e: Exception) {

        viewModel._message.value =
            getErrorMessage(e)

        viewModel._checkout.value =
            CheckoutState.Idle
    }
}
