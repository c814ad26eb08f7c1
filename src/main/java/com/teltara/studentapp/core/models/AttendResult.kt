/*
 * Result of marking attendance, mapped from snake_case JSON keys; shift, seat and room are
 * nullable, so callers must handle their absence.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class AttendResult(
    @SerializedName("student_name") val studentName: String,
    @SerializedName("library_name") val libraryName: String,
    @SerializedName("shift_name")   val shiftName: String?,
    @SerializedName("seat_number")  val seatNumber: String?,
    @SerializedName("room_name")    val roomName: String?,
    val already: Boolean
)
