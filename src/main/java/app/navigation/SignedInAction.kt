package app.navigation

import androidx.navigation.NavController
import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Called by the sign-in screens with (token, name, id) once the backend accepts the user: the
 * session is saved and the screen is left the way back navigation leaves it.
 */
class SignedInAction(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val session: SessionRepository,
) : (String, String, Int) -> Unit {
    override fun invoke(token: String, name: String, id: Int) {
        scope.launch { session.saveUserSession(token, name, id) }
        NavActionLambda(navController, 0).invoke()
    }
}
