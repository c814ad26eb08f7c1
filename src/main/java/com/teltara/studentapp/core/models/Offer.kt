/*
 * Offer with optional details and code, and a valid_to date kept as raw text.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class Offer(
  val id: Int,
  val title: String,
  val details: String?,
  val code: String?,
  @SerializedName("valid_to") val validTo: String?
)
