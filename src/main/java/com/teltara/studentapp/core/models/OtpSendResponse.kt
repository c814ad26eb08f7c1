/*
 * OTP send reply whose fields all default to null, including dev_code and resend_in, so callers
 * must null-check each one.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class OtpSendResponse(
  val sent: Boolean? = null,
  val allowed: Boolean? = null,
  val provider: String? = null,
  @SerializedName("dev_code") val devCode: String? = null,
  @SerializedName("resend_in") val resendIn: Int? = null
)
