package app.auth

typealias AuthState = app.auth.ui.LoginResult
typealias AuthStateError = app.auth.ui.ErrorResult
typealias AuthStateLoading = app.auth.ui.AuthStateLoading
typealias AuthScreenParams = app.auth.ui.LoginViewModel
