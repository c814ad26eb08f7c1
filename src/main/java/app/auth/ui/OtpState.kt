package app.auth.ui

import com.teltara.studentapp.core.models.User

/** State of the phone OTP flow held by [OtpViewModel]; [LoginState] and [AuthUiState] name it too. */
abstract class OtpState {
    companion object {
        val Idle: OtpState get() = PhoneEntryState
        val Loading: OtpState get() = LoadingState
        fun Error(message: String): OtpState = ErrorState(message)
        fun CodeSent(phone: String, verificationId: String, isFirebase: Boolean, devCode: String?): OtpState =
            CodeEntry(phone, verificationId, isFirebase, devCode)
        fun Success(token: String, user: User): OtpState = SuccessState(user, token)
    }
}

/** The number is being entered. */
object PhoneEntryState : OtpState()

/** The code is being verified. */
object LoadingState : OtpState()

typealias LoginState = OtpState
typealias AuthUiState = OtpState
typealias VerifiedState = CompletedState
typealias FirebaseOtpState = FirebaseApprovedState
typealias OtpSentState = CodeEntry
