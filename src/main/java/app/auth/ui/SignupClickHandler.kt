/*
 * Handles the signup click. Offline, it only shows the given message; otherwise it reads the five
 * fields once and launches SignupCoroutine in the view model's scope, with phone as the only
 * optional field.
 */
package app.auth.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.config.showToast
import kotlinx.coroutines.launch

class SignupClickHandler(
    private val isOnline: Boolean,
    private val context: Context,
    private val message: String,
    private val viewModel: LoginViewModel,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val dobState: MutableState<String>,
    private val phoneState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Offline, the click only shows the given message and sends no request.
        if (!isOnline) {
            showToast(context, message)
            return
        }
        // The values are copied here at click time, so later edits to the fields don't change a
        // request already launched.
        val name = nameState.value
        val email = emailState.value
        val password = passwordState.value
        val dob = dobState.value
        val phone = phoneState.value
        // Whitespace-only input counts as blank: a name of "  " sets an Error state and sends no
        // request.
        if (name.isBlank() || email.isBlank() || password.isBlank() || dob.isBlank()) {
            viewModel.stateFlow.value =
                AuthStateError("Sab zaroori fields bharo")
        } else {
            viewModel.viewModelScope.launch {
                SignupCoroutine(
                    viewModel,
                    name,
                    email,
                    password,
                    dob,
                    phone,
                ).run()
            }
        }
    }
}
