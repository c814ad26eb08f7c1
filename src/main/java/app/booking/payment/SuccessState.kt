/*
 * Final payment state holding the booking and whether it was paid online.
 */
package app.booking.payment

import com.teltara.studentapp.core.models.Booking

data class SuccessState(val booking: Booking, val paidOnline: Boolean) : PaymentState {
    override fun toString(): String = "Success(booking=$booking, paidOnline=$paidOnline)"
}
