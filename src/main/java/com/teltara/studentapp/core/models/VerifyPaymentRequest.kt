/*
 * Payment verification payload; Gson writes orderId and paymentId under the keys order_id and
 * payment_id.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class VerifyPaymentRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("payment_id") val paymentId: String,
    val signature: String
)
