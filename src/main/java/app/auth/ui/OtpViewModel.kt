/*
 * Holds the phone login state in a StateFlow that the screen observes. sendOtp validates and
 * stores the number, then launches SendOtpCoroutine, and Firebase callbacks and the submit
 * coroutine report back through setLoginState. verifyOtp posts the phone number, the code and an
 * optional Firebase ID token to the backend, then maps the reply to Success or Error.
 * signInAndExchange signs in to Firebase first and sends the resulting ID token with an empty
 * code, reading the phone number that sendOtp stored.
 */
package app.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.LibraryApi
import kotlinx.coroutines.tasks.await
import app.util4.AppHelpers.Companion.extractMessage
import app.util4.AppHelpers.Companion.getErrorMessage
import com.teltara.studentapp.core.models.OtpVerifyRequest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

typealias AuthViewModel = OtpViewModel

/**
 * Phone OTP send + verify.
 */
class OtpViewModel : ViewModel() {

    private val repository: LibraryApi = ApiClient.api

    private val _authState = MutableStateFlow<LoginState>(LoginState.Idle)
    val authState: StateFlow<LoginState> = _authState
    val mutableAuthState get() = _authState
    val apiService get() = repository

    var phoneNumber = ""
        private set

    /** Validates the 10-digit mobile number and starts sending the OTP. */
    fun sendOtp(phone: String) {
        // The length check runs first, so an empty string short-circuits before phone[0] is read;
        // for example, 9876543210 passes, while 5876543210 fails on its first digit.
        if (phone.length != 10 || phone[0] !in '6'..'9') {
            _authState.value = LoginState.Error("Sahi 10-digit mobile number dalein (6-9 se shuru)")
            return
        }
        phoneNumber = phone
        viewModelScope.launch(block = SendOtpCoroutine(this@OtpViewModel, phone))
    }
    /**
     * Does not set Loading itself; any exception from the request becomes an Error through
     * getErrorMessage.
     */
    suspend fun verifyOtp(phone: String, code: String, firebaseToken: String?) {
        val res = try {
            repository.verifyOtp(
                OtpVerifyRequest(
                    phone,
                    code,
                    firebaseToken
                )
            )
        } catch (t: Throwable) {
            _authState.value = LoginState.Error(getErrorMessage(t))
            return
        }
        if (res.isSuccessful) {
            val body = res.body()!!
            // Firebase is signed out before Success is published, so the user signed in by
            // signInAndExchange does not stay signed in.
            FirebaseAuth.getInstance().signOut()
            _authState.value = LoginState.Success(token = body.token, user = body.user)
            return
        }

        // A missing error body becomes empty text. The checks are ordered and case-sensitive, so a
        // body containing both expired and wrong gets the expiry message, and unmatched text goes
        // to extractMessage.
        val errorText = res.errorBody()?.string() ?: ""
        _authState.value = LoginState.Error(
            when {
                errorText.contains("needs_name") -> "Is number par account nahi hai. Pehle sign up karein."
                errorText.contains("expired") -> "OTP expire ho gaya. Naya OTP maangein."
                errorText.contains("Wrong code") || errorText.contains("wrong") -> "Galat OTP darj kiya. Dobara check karein."
                errorText.contains("Too many") -> "Bahut zyada galat tries. Naya OTP maangein."
                errorText.contains("blocked") -> "Yeh account block kar diya gaya hai."
                else -> extractMessage(errorText)
            }
        )
    }

    companion object {
        @JvmStatic
        suspend fun signInAndExchange(viewModel: OtpViewModel, cred: PhoneAuthCredential) {
            // A null user or a null ID token throws the same message, which matches no keyword in
            // toUserMessage and is shown as is; getIdToken(false) does not force a token refresh.
            try {
                val user = FirebaseAuth.getInstance().signInWithCredential(cred).await()
                    .user ?: throw Exception("Firebase token nahi mila")
                val token = user.getIdToken(false)
                    ?.let { it.await()?.token }
                    ?: throw Exception("Firebase token nahi mila")
                viewModel.verifyOtp(viewModel.phoneNumber, "", token)
            } catch (e: Exception) {
                viewModel.setLoginState(LoginState.Error(toUserMessage(e.message)))
            }
        }

        /** Maps a Firebase error message to the text shown to the user. */
        fun toUserMessage(msg: String?): String = when {
            msg?.contains("invalid") == true -> "Galat OTP darj kiya. Dobara try karein."
            msg?.contains("expired") == true -> "OTP expire ho gaya. Resend karein."
            msg?.contains("blocked") == true || msg?.contains("quota") == true ->
                "Bahut zyada tries. Kuch der baad try karein."
            msg?.contains("network") == true -> "Network error. Internet check karein."
            else -> msg ?: "Verification fail hua"
        }
    }

    internal fun setLoginState(state: LoginState) {
        _authState.value = state
    }
}
