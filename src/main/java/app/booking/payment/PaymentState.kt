package app.booking.payment

/** Where the confirm-and-pay screen is: idle, a step in flight, checkout, success or error. */
sealed interface PaymentState

typealias PaymentUiState = PaymentState

/** The payment screen's view model, as the payment steps call it. */
typealias PaymentCallbacks = BookingViewModel

/** Nothing started yet. */
object IdleState : PaymentState

/** A booking is being created (payments off). */
object CreatingBooking : PaymentState

/** The payment is being verified with the server. */
object VerifyingBooking : PaymentState

/** The steps of the order flow, by the names PaymentOrderFlow gives them. */
object BookingUiState {
    /** Reading the payments config. */
    object CreatingOrder : PaymentState

    /** Creating the payment order. */
    object OpeningCheckout : PaymentState

    /** Paying the order (mock provider). */
    object VerifyingPayment : PaymentState

    fun Error(message: String) = ErrorState(message)

    fun CheckoutReady(amountPaise: Int, orderId: String, currency: String, keyId: String) =
        CheckoutState(orderId, amountPaise, currency, keyId)
}

/** Who moved the state; only the screen does so far. */
enum class EffectContext { Compose }

