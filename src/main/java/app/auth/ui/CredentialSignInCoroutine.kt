/*
 * A suspend function object that sets the view model's auth state to sending, then signs in with
 * the given phone credential.
 */
package app.auth.ui

import kotlinx.coroutines.CoroutineScope
import com.google.firebase.auth.PhoneAuthCredential

class CredentialSignInCoroutine(
    private val viewModel: OtpViewModel,
    private val request: PhoneAuthCredential
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableAuthState.value = SendingOtpState.INSTANCE
        OtpViewModel.signInAndExchange(viewModel, request)
    }
}
