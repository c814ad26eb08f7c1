package app.navigation

import androidx.navigation.NavController

/** A route that needs the session, opened without one, sends the user to sign in. */
fun openLoginFromBookings(navController: NavController) {
    navController.navigate("login")
}
