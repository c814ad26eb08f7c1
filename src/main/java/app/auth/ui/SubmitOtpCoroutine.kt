/*
 * Runs one OTP submit. It sets Loading, then either sends the typed code straight to verifyOtp or
 * builds a Firebase phone credential from the verification id and code and exchanges it through
 * signInAndExchange. SubmitOtpCoroutine captures these arguments as a launch block.
 */
package app.auth.ui

import com.google.firebase.auth.PhoneAuthProvider

/**
 * Background OTP verification using [OtpViewModel.verifyOtp] or Firebase exchange.
 */
internal suspend fun submitOtpCoroutine(
    viewModel: OtpViewModel,
    usePhoneAuth: Boolean,
    verifId: String,
    otpLocal: String,
    phoneNum: String,
) {
    viewModel.setLoginState(LoginState.Loading)
    if (!usePhoneAuth) {
        viewModel.verifyOtp(phone = phoneNum, code = otpLocal, firebaseToken = null)
        return
    }
    try {
        // Errors from building the credential are mapped with toUserMessage here;
        // signInAndExchange handles its own sign-in errors.
        val cred = PhoneAuthProvider.getCredential(verifId, otpLocal)
        OtpViewModel.signInAndExchange(viewModel, cred)
    } catch (e: Exception) {
        viewModel.setLoginState(LoginState.Error(OtpViewModel.toUserMessage(e.message)))
    }
}

/** The launch block of an OTP submit (EventHandler kind 0): runs [submitOtpCoroutine]. */
class SubmitOtpCoroutine(
    private val viewModel: OtpViewModel,
    private val usePhoneAuth: Boolean,
    private val verifId: String,
    private val otp: String,
    private val phone: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        submitOtpCoroutine(viewModel, usePhoneAuth, verifId, otp, phone)
}
