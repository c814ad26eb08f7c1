/*
 * Describes one seat with its library, optional room, hourly price and type, read from snake_case
 * JSON keys.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * isAvailable and status both record availability and default to true and "available"; bookingId
 * defaults to null.
 */
data class Seat(
    val id: Int,
    @SerializedName("library_id")
    val libraryId: Int,
    @SerializedName("seat_number")
    val seatNumber: String,
    @SerializedName("seat_type")
    val seatType: String = "individual",
    @SerializedName("price_per_hour")
    val pricePerHour: Double,
    @SerializedName("is_available")
    val isAvailable: Boolean = true,
    @SerializedName("room_id")
    val roomId: Int?,
    val status: String = "available",
    @SerializedName("booking_id")
    val bookingId: Int? = null
)
