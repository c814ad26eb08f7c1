/*
 * Maps an integer index to one NavController action so callers can pass a plain no-argument
 * callback. Most indices, and any unlisted one, pop the back stack. The others navigate to login,
 * signup, city_picker, qr_scan, memberships or otp_login. The index values are fixed by callers
 * such as RouteContent and BookingScreenContent, so renumbering a branch changes what their
 * buttons do.
 */
package app.navigation

import androidx.navigation.NavController

// Navigation callback; the index selects which route action runs.
class NavActionLambda(
    private val navController: NavController,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            // popBackStack returns false when nothing can be popped, so index 0 opens main instead
            // of leaving no destination on screen.
            0 -> { if (!navController.popBackStack()) navController.navigate("main") }
            1 -> navController.navigate("login")
            2 -> navController.popBackStack()
            3 -> navController.navigate("login")
            4 -> navController.popBackStack()
            5 -> navController.popBackStack()
            6 -> navController.popBackStack()
            7 -> navController.popBackStack()
            8 -> navController.popBackStack()
            9 -> navController.popBackStack()
            10 -> navController.popBackStack()
            11 -> navController.popBackStack()
            12 -> navController.popBackStack()
            13 -> navController.popBackStack()
            14 -> navController.popBackStack()
            15 -> navController.navigate("city_picker")
            16 -> navController.navigate("login")
            17 -> navController.navigate("signup")
            18 -> navController.navigate("qr_scan")
            19 -> navController.navigate("memberships")
            20 -> navController.popBackStack()
            21 -> navController.navigate("signup") { popUpTo("login") { inclusive = true } }
            // Like index 21: "login" is removed, so a sign-in by OTP leaves to where login was opened from.
            22 -> navController.navigate("otp_login") { popUpTo("login") { inclusive = true } }
            23 -> navController.popBackStack()
            24 -> navController.popBackStack()
            25 -> navController.popBackStack()
            26 -> navController.popBackStack()
            // Mirrors index 21 in reverse: signup is popped inclusive before login opens.
            27 -> navController.navigate("login") { popUpTo("signup") { inclusive = true } }
            else -> navController.popBackStack()
        }
    }
}
