package app.navigation

import androidx.navigation.NavController

// Opens the seat list of the library; the received value is not used.
class SeatNavActionLambda(
    private val navController: NavController,
    private val libraryId: Int,
) : (Int) -> Unit {
    override fun invoke(seatId: Int) {
        // libraryId is fixed when this is built, so every call opens the same route, e.g.
        // libraryId 7 gives "seats/7".
        navController.navigate("seats/$libraryId")
    }
}
