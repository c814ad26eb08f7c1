/*
 * Navigates to a booking route whose path segments are the stored library id, then the seat id,
 * seat number, date, start hour and end hour in call order.
 */
package app.navigation

import androidx.navigation.NavController

class BookingRouteLambda(
    private val navController: NavController,
    private val libraryId: Int,
) : (Int, String, String, Int, Int) -> Unit {
    override fun invoke(seatId: Int, seatNumber: String, date: String, startHour: Int, endHour: Int) {
        navController.navigate("booking/$libraryId/$seatId/${seatNumber}/${date}/${startHour}/${endHour}")
    }
}
