/*
 * Holds one student's membership at a library as decoded from JSON, with each snake_case key
 * mapped to a camelCase property through SerializedName. Membership status, billing, library
 * details, shift and seat all sit in one flat object, and its payments list nests
 * MembershipPayment records.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * Dates and shift times stay as raw, unparsed strings. Properties typed nullable, such as
 * paidTill, trialUntil, seatNumber or the library coordinates, accept a missing or null value. Fee
 * and due amounts are plain Doubles.
 */
data class Membership(
    val id: Int,
    @SerializedName("student_name") val studentName: String,
    val status: String,
    @SerializedName("monthly_fee") val monthlyFee: Double,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("paid_till") val paidTill: String?,
    @SerializedName("trial_until") val trialUntil: String?,
    @SerializedName("is_due") val isDue: Boolean = false,
    @SerializedName("on_trial") val onTrial: Boolean = false,
    @SerializedName("due_amount") val dueAmount: Double = 0.0,
    @SerializedName("library_id") val libraryId: Int,
    @SerializedName("library_name") val libraryName: String,
    @SerializedName("library_address") val libraryAddress: String,
    @SerializedName("library_city") val libraryCity: String,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("library_status") val libraryStatus: String = "active",
    @SerializedName("library_phone") val libraryPhone: String?,
    @SerializedName("library_lat") val libraryLat: Double? = null,
    @SerializedName("library_lng") val libraryLng: Double? = null,
    @SerializedName("shift_name") val shiftName: String,
    @SerializedName("shift_start") val shiftStart: String,
    @SerializedName("shift_end") val shiftEnd: String,
    @SerializedName("seat_number") val seatNumber: String?,
    @SerializedName("room_name") val roomName: String?,
    val payments: List<MembershipPayment> = emptyList(),
)
