/*
 * One named shift with start and end times kept as strings, plus an optional monthly fee and
 * free-seat count.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class PageShift(
    val id:          Int,
    val name:        String,
    @SerializedName("start_time")   val startTime:   String,
    @SerializedName("end_time")     val endTime:     String,
    @SerializedName("monthly_fee")  val monthlyFee:  Double?,
    @SerializedName("free_seats")   val freeSeats:   Int?,
)
