/*
 * Pairs a result type string with an optional Booking, which may be null.
 */
package com.teltara.studentapp.core.models

data class PaymentResult(
    val type: String,
    val booking: Booking?
)
