/*
 * OTP verification body carrying the phone, a code that defaults to empty, and an optional
 * firebase_token.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class OtpVerifyRequest(
  val phone: String,
  val code: String = "",
  @SerializedName("firebase_token") val firebaseToken: String? = null
)
