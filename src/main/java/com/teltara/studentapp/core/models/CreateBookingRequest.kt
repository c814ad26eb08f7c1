/*
 * Booking payload for one seat, date and time range; Gson writes each field under the snake_case
 * key named in its @SerializedName.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class CreateBookingRequest(
    @SerializedName("seat_id")
    val seatId: Int,
    @SerializedName("booking_date")
    val bookingDate: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String
)
