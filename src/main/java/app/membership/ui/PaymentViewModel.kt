/*
 * Drives the memberships payment screen through three flows: state (loading, membership list or
 * error), checkout (Idle, Checkout or Processing) and message for user-facing text. load fetches
 * memberships in viewModelScope. verifyPayment, reached from payFees or onPaymentResult, confirms
 * a payment with the server, posts the outcome, reloads on success and always returns checkout to
 * Idle.
 */
package app.membership.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.LibraryApi
import payment.PaymentFailure
import payment.PaymentResult
import payment.PaymentSuccess
import app.util4.AppHelpers.Companion.getErrorMessage
import app.util4.AppHelpers.Companion.extractMessage as parseError
import com.teltara.studentapp.core.models.VerifyPaymentRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel() {

    /**
     * Internal so that payFees, which runs outside this class, can call the same API instance.
     */
    internal val api: LibraryApi = ApiClient.api

    private val _state =
        MutableStateFlow<ScreenState>(LoadingState)

    val state =
        _state

    /* ===============================
       CHECKOUT STATE
       =============================== */

    internal val _checkout =
        MutableStateFlow<CheckoutState>(
            CheckoutState.Idle
        )

    val checkout =
        _checkout.asStateFlow()


    /* ===============================
       MESSAGE EVENT
       =============================== */

    internal val _message =
        MutableStateFlow<String?>(null)

    val message =
        _message.asStateFlow()


    /* ===============================
       LOAD MEMBERSHIPS
       =============================== */

    fun load(
        token: String
    ) {

        _state.value = LoadingState

        viewModelScope.launch {

            try {

                val response =
                    api.fetchMemberships(
                        "Bearer $token"
                    )

                if (
                    response
                        .isSuccessful
                ) {

                    // A successful response with no body or no memberships shows an empty list
                    // rather than an error.
                    val data =
                        response.body()
                            ?.memberships
                            ?: emptyList()

                    _state.value =
                        MembershipsSuccess(
                            data
                        )

                } else {

                    // The HTTP status is appended, so a 404 reply yields a message ending in
                    // (404).
                    _state.value =
                        ErrorState(
                            "Load nahi ho saka (${response.code()})"
                        )
                }

            } catch (e: Exception) {

                _state.value =
                    ErrorState(
                        getErrorMessage(e)
                    )
            }
        }
    }


    /* ===============================
       VERIFY PAYMENT
       =============================== */

    suspend fun verifyPayment(
        token: String,
        orderId: String,
        paymentId: String,
        signature: String
    ) {

        // Keeps the membership being paid: Checkout(membershipId = 7, ...) or Processing(7) gives
        // 7, while Idle or any other state gives 0.
        val membershipId =
            when (
                val current =
                    checkout.value
            ) {

                is Checkout ->
                    current.membershipId

                is CheckoutState.Processing ->
                    current.membershipId

                else -> 0
            }

        // Switching to Processing here also makes onPaymentResult ignore any further results for
        // this order.
        _checkout.value =
            CheckoutState.Processing(
                membershipId
            )

        try {

            val response =
                api.verifyPayment(
                    "Bearer $token",
                    VerifyPaymentRequest(
                        orderId = orderId,
                        paymentId = paymentId,
                        signature = signature
                    )
                )

            val success =
                response.isSuccessful

            _message.value =
                if (success)
                    "Fees jama ho gayi — shukriya!"
                else
                    parseError(
                        response.errorBody()?.string()
                    )

            if (success) {
                // load launches its own coroutine, so this call returns without waiting for the
                // refreshed list.
                load(token)
            }

        } catch (
            ce: CancellationException
        ) {

            // Cancellation is rethrown, yet the finally block still resets checkout.
            throw ce

        } catch (e: Exception) {

            _message.value =
                getErrorMessage(e)

        } finally {

            // Runs on success, HTTP failure, exception and cancellation alike, so checkout never
            // stays in Processing after this returns.
            _checkout.value =
                CheckoutState.Idle
        }
    }


    /* ===============================
       PAYMENT RESULT CALLBACK
       =============================== */

    fun onPaymentResult(
        token: String,
        result: PaymentResult
    ) {

        // Any result that arrives while checkout is not a Checkout, for example Idle after a
        // failure, is dropped.
        val active =
            checkout.value as?
                    Checkout
                ?: return

        when (result) {

            is PaymentSuccess ->

                viewModelScope.launch {

                    // The order id comes from the stored checkout, and the payment id and
                    // signature come from the provider result.
                    verifyPayment(
                        token = token,
                        orderId = active.order.orderId,
                        paymentId = result.paymentId,
                        signature = result.signature
                    )
                }

            is PaymentFailure -> {

                // A provider failure shows its description and ends checkout without contacting
                // the server.
                _message.value =
                    result.description

                _checkout.value =
                    CheckoutState.Idle
            }
        }
    }
}
