/*
 * Asks the backend to send an OTP for the identifier and turns the reply into an auth state on the
 * view model. The state moves to sending first. It then becomes FirebaseOtpState when the provider
 * is firebase, OtpSentState with the returned devCode otherwise, or ErrorState on an HTTP error or
 * a thrown exception.
 */
package app.auth.ui

import app.util4.AppHelpers
import com.teltara.studentapp.core.models.OtpSendRequest
import kotlinx.coroutines.CoroutineScope

class SendOtpCoroutine(
    private val viewModel: OtpViewModel,
    private val identifier: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableAuthState.value = SendingOtpState.INSTANCE
        val result = runCatching {
            viewModel.apiService.sendOtp(OtpSendRequest(identifier))
        }

        result.onSuccess { apiResponse ->
            if (apiResponse.isSuccessful) {
                val otpResponse = apiResponse.body()!!
                if (otpResponse.provider == "firebase") {
                    viewModel.mutableAuthState.value = FirebaseOtpState(identifier)
                } else {
                    viewModel.mutableAuthState.value = OtpSentState(identifier, "", false, otpResponse.devCode)
                }
            } else {
                val errorText = apiResponse.errorBody()?.string() ?: ""

                // Matching is by substring and checks "limit" before "wait" or "seconds", so a
                // body containing both gets the limit message.
                val errorMessage = when {
                    errorText.contains("limit") -> "Aaj ka OTP limit khatam. Baad mein try karein."
                    errorText.contains("wait") || errorText.contains("seconds") -> "Thodi der baad naya OTP maangein."
                    else -> AppHelpers.extractMessage(errorText)
                }
                viewModel.mutableAuthState.value = ErrorState(errorMessage)
            }
        }

        result.onFailure { error ->
            viewModel.mutableAuthState.value = ErrorState(AppHelpers.getErrorMessage(error))
        }
    }
}
