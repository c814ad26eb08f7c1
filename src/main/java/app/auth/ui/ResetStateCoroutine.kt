package app.auth.ui

import kotlinx.coroutines.CoroutineScope
import r3.s_2

class ResetStateCoroutine(
    private val viewModel: OtpViewModel,
    private val request: s_2
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sets the state first, then runs the sign-in exchange for this request.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableAuthState.value = ErrorState2.instance
        OtpViewModel.signInAndExchange(viewModel, request)
    }
}
