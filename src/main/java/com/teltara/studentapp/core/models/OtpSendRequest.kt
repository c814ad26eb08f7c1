/*
 * OTP send request for a phone number, with purpose defaulting to "login".
 */
package com.teltara.studentapp.core.models

data class OtpSendRequest(val phone: String, val purpose: String = "login")
