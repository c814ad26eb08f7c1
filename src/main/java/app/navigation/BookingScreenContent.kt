/*
 * Renders one of two booking destinations for a back-stack entry. Index 0 shows bookingScreen for
 * a library, and any other index shows BookingScreens.BookingScreen with the seat, date and hours
 * read from the entry's arguments. When enabled is false, either branch shows the coming-soon
 * screen instead, and its back action pops the stack. Both branches read the token state during
 * composition and pass "" when it is null.
 */
package app.navigation

import app.config.ComingSoonScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.booking.payment.BookingScreens
import app.schedule.bookingScreen

// Composable content for the seat and booking routes; the index selects the screen.
class BookingScreenContent(
    private val enabled: Boolean,
    private val navController: NavController,
    private val tokenState: State<String?>,
    private val index: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, back: NavBackStackEntry) {
        when (index) {
            0 -> {
                if (!enabled) {
                    ComingSoonScreen(onBack = NavActionLambda(navController, 5))
                } else {
                    // The !! throws if the entry carries no arguments bundle. A missing libraryId
                    // reads as 0, and it also feeds BookingRouteLambda, so seat picks build routes
                    // for the same library.
                    val libraryId = back.arguments!!.getInt("libraryId")
                    bookingScreen(
                        libraryId,
                        tokenState.value ?: "",
                        NavActionLambda(navController, 6),
                        BookingRouteLambda(navController, libraryId),
                    )
                }
            }
            else -> {
                if (!enabled) {
                    ComingSoonScreen(onBack = NavActionLambda(navController, 8))
                } else {
                    // Missing string arguments fall back to "" and missing int arguments read as
                    // 0, so a bad route still renders rather than failing, apart from the !! on
                    // the bundle itself.
                    val arguments = back.arguments!!
                    BookingScreens.BookingScreen(
                        arguments.getInt("libraryId"),
                        arguments.getInt("seatId"),
                        arguments.getString("seatNumber") ?: "",
                        arguments.getString("bookingDate") ?: "",
                        arguments.getInt("startHour"),
                        arguments.getInt("endHour"),
                        tokenState.value ?: "",
                        NavActionLambda(navController, 9),
                    )
                }
            }
        }
    }
}
