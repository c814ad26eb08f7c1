package app.auth.ui

/** Firebase ne OTP verify kar diya, par hum abhi local session tak nahi pahunche. */
data class FirebaseApprovedState(@JvmField val phone: String) : OtpState() {
    /**
     * Shortened name for logs. Data-class equality still compares phone.
     */
    override fun toString(): String = "FirebaseApproved(phone=$phone)"
}
