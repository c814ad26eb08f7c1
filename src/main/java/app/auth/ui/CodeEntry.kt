package app.auth.ui

/**
 * OTP bhej diya gaya hai, ab user 6-digit code enter kare.
 * Dev mode mein devCode UI mein dikhaya jaata hai.
 */
data class CodeEntry(
    val phone: String,
    val verificationId: String,
    val isFirebase: Boolean,
    val devCode: String?
) : OtpState()
