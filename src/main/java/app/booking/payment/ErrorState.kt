/*
 * Payment state carrying the message shown in the error banner.
 */
package app.booking.payment

data class ErrorState(val message: String) : PaymentState {
    override fun toString(): String = "Error(message=$message)"
}
