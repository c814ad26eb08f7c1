/*
 * Ends the session only while loggedInState is true: clears it, lowers the reset signal, shows a
 * toast, then opens login with launchSingleTop.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.config.showToast
import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope

class SecurityResetLogout(
    val appData: SessionRepository,
    val context: Context, val navController: NavController,
    val loggedInState: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val data = appData
        if (!loggedInState.value) return
        data.clearSession()

        // Reached only if clearSession returns; if it throws, the signal stays set and no toast or
        // navigation follows.
        data.sessionStore.resetSignal.value = false
        showToast(
            context, "Security reset hua — kripya dobara login karein."
        )
        navController.navigate(
            "login",
            navOptions { launchSingleTop = true }
        )
    }
}
