/*
 * Payment order read from JSON by Gson, with snake_case keys mapped onto camelCase properties.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class PaymentOrder(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("amount_paise") val amountPaise: Int,
    val currency: String,
    val provider: String,
    @SerializedName("key_id") val keyId: String?,
    @SerializedName("test_mode") val testMode: Boolean?
)
