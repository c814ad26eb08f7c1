/*
 * Gets a Google ID token as its single argument. When there is no network it only shows the toast
 * message. Otherwise it launches GoogleLoginRunner with that token in the view model's coroutine
 * scope.
 */
package app.auth.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.compose.ComposableFunction1
import app.config.showToast
import app.coroutines.CoroutineLauncher

class GoogleLoginAction(
    private val hasNetwork: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: LoginViewModel,
) : ComposableFunction1 {

    override fun invoke(o: Any?) {
        // A null or non-String argument throws here, before the network check.
        val idToken = o as String
        if (!hasNetwork) {
            showToast(context, message)
        } else {
            CoroutineLauncher.launch(
                viewModel.viewModelScope,
                null,
                null,
                { GoogleLoginRunner(viewModel, idToken)(this) },
                3,
            )
        }
        return Unit
    }
}
