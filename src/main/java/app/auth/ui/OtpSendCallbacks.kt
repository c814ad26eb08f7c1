/*
 * Turns Firebase phone verification events into OtpViewModel login states. A sent code becomes
 * CodeSent, an instant verification launches a credential sign-in in the view model's scope, and a
 * failure becomes an Error with a user-facing message.
 */
package app.auth.ui

import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.launch

/**
 * Phone number verification callbacks that forward the results to [OtpViewModel].
 */
class OtpSendCallbacks(
    private val viewModel: OtpViewModel,
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

    /**
     * The resend token is dropped, and the phone number is the one sendOtp stored before
     * verification started.
     */
    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        viewModel.setLoginState(
            LoginState.CodeSent(viewModel.phoneNumber, verificationId, true, null),
        )
    }

    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        viewModel.viewModelScope.launch(block = CredentialSignInCoroutine(viewModel, credential))
    }

    override fun onVerificationFailed(error: FirebaseException) {
        // The substring checks run in order and are case-sensitive, so the first match wins; a
        // null message falls to the generic text.
        val msg = when {
            error.message?.contains("quota") == true ->
                "Aaj ka Firebase OTP limit khatam. Kal try karein."
            error.message?.contains("invalid") == true ->
                "Phone number sahi nahi hai."
            error.message?.contains("network") == true ->
                "Network error. Internet connection check karein."
            else -> "OTP bhejna fail hua. Dobara try karein."
        }
        viewModel.setLoginState(LoginState.Error(msg))
    }
}
