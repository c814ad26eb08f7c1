package app.auth.ui

/** State of the email/password, sign-up and Google sign-in flow held by [LoginViewModel]. */
abstract class LoginResult

/** A login, sign-up or Google request is running. */
object AuthStateLoading : LoginResult()

typealias AuthState = LoginResult
typealias AuthStateError = ErrorResult
typealias AuthStateSuccess = SuccessResult

val AuthStateIdle: LoginResult get() = IdleState.INSTANCE
