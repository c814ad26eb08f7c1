/*
 * Request body for a payment order covering one seat, date and time span.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class PaymentOrderRequest(
    val purpose: String = "booking",
    @SerializedName("seat_id") val seatId: Int,
    @SerializedName("booking_date") val bookingDate: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("end_time") val endTime: String
)
