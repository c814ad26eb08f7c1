package app.auth.ui

import androidx.compose.runtime.State
import com.teltara.studentapp.core.models.User
import app.navigation.SignedInAction

// On a successful login, hands token, name and id on and resets the login state to idle.
class AuthStateNavigator(
    private val onLoggedIn: SignedInAction,
    private val viewModel: LoginViewModel,
    private val authState: State<*>,
) {

    fun invoke() {
        val value = authState.value
        // Loading, error and idle states are ignored.
        if (value is SuccessResult) {
            val user: User = value.user
            val name = user.name
            val id = user.id
            onLoggedIn(value.token, name, id)
            val stateFlow = viewModel.stateFlow
            // Cleared after the callback so a later call does not handle the same success again.
            stateFlow.value = IdleState.INSTANCE
        }
    }
}
