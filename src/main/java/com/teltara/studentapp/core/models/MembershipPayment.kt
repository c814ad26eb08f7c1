/*
 * Describes one payment made toward a membership, decoded from JSON with snake_case keys mapped to
 * camelCase properties.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * monthsPaid is a whole count of months. coversFrom and coversTo are nullable strings, so either
 * bound can be absent.
 */
data class MembershipPayment(
    val id: Int,
    @SerializedName("receipt_no") val receiptNo: String,
    val amount: Double,
    val method: String,
    @SerializedName("months_paid") val monthsPaid: Int,
    @SerializedName("paid_on") val paidOn: String,
    @SerializedName("covers_from") val coversFrom: String?,
    @SerializedName("covers_to") val coversTo: String?,
)
