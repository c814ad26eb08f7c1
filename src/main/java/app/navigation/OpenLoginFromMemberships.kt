package app.navigation

import androidx.navigation.NavController

/** The memberships route opened without a session sends the user to sign in. */
fun openLoginFromMemberships(navController: NavController) {
    navController.navigate("login")
}
