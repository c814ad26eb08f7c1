package app.ui.auth

import app.account.delete.AuthState

/** The account-deletion code was sent (app.account.delete.OtpSent); RetryButtonLabel then reads "Code dobara bhejein". */
object CodeSentState : AuthState
