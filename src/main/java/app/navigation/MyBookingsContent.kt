package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.booking.ui.BookingsScreen

/** Content of the my_bookings route: My bookings of the signed-in user. */
class MyBookingsContent(
    private val tokenState: State<String?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        BookingsScreen(tokenState.value ?: "")
    }
}
