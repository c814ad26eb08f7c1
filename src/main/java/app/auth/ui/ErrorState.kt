package app.auth.ui

/** OTP request fail ho gayi — error dikhao. */
data class ErrorState(val message: String) : OtpState() {
    /**
     * Prints "Error", matching ErrorResult's format rather than the class name.
     */
    override fun toString(): String = "Error(message=$message)"
}
