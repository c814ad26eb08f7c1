/*
 * Payment reply carrying the payment_id and its signature string.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class MockPayResponse(
  @SerializedName("payment_id") val paymentId: String,
  val signature: String
)
