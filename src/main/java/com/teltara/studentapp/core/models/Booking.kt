/*
 * A seat booking as Gson reads it from snake_case JSON; dates, times and total price are kept as
 * plain strings, not parsed.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class Booking(
    val id: Int,
    @SerializedName("user_id")       val userId: Int,
    @SerializedName("seat_id")       val seatId: Int,
    @SerializedName("booking_date") val bookingDate: String,
    @SerializedName("start_time")   val startTime: String,
    @SerializedName("end_time")     val endTime: String,
    @SerializedName("total_price")   val totalPrice: String,
    @SerializedName("payment_status") val paymentStatus: String = "at_library",
    val status: String = "confirmed",
    @SerializedName("seat_number")   val seatNumber: String? = null,
    @SerializedName("library_id")    val libraryId: Int? = null,
    @SerializedName("library_name") val libraryName: String? = null
)
