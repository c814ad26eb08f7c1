package app.navigation

import app.schedule.ComingSoonScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

// Composable content for the seat and booking routes; the index selects the screen.
class BookingScreenContent(
    private val enabled: Boolean,
    private val navController: NavController,
    private val selectedValue: State<String?>,
    private val index: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, back: NavBackStackEntry) {
        // Index 0 shows the seat booking screen; any other index shows the confirmation.
        when (index) {
            0 -> {
                // enabled is checked first, so a disabled route never reads the arguments bundle.
                if (!enabled) {
                    ComingSoonScreen(onBack = NavActionLambda(navController, 5))
                } else {
                    val libraryId = back.arguments!!.getInt("libraryId")
                    BookingScreen(
                        libraryId = libraryId,
                        cityName = selectedValue.value,
                        onBack = NavActionLambda(navController, 6),
                        onViewBookings = BookingRouteLambda(navController, libraryId),
                        null,
                    )
                }
            }
            else -> {
                if (!enabled) {
                    ComingSoonScreen(onBack = NavActionLambda(navController, 8))
                } else {
                    // Missing string arguments become "" and missing int arguments read as 0.
                    val arguments = back.arguments!!
                    // Arguments are positional, so this order must match the parameter order of
                    // BookingConfirmationScreen.
                    BookingConfirmationScreen(
                        arguments.getInt("libraryId"),
                        arguments.getInt("seatId"),
                        arguments.getString("seatNumber") ?: "",
                        arguments.getString("bookingDate") ?: "",
                        arguments.getInt("startHour"),
                        arguments.getInt("endHour"),
                        selectedValue.value,
                        NavActionLambda(navController, 9),
                        null,
                    )
                }
            }
        }
    }
}
