/*
 * Request body naming the order to pay, sent as order_id.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class MockPayRequest(
  @SerializedName("order_id") val orderId: String
)
