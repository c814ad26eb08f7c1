package app.navigation

import androidx.activity.ComponentActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import app.AppTest
import com.teltara.studentapp.MainActivity
import java.time.LocalDate
import org.junit.Test

/** Every route of the app's nav graph, opened on the app's own NavController with the seeded student signed in. */
class NavGraphTest : AppTest() {
    /** The NavHost hands the activity's lifecycle to its NavController, which observes it: that observer holds the controller. */
    private fun ComponentActivity.navController(): NavController {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(lifecycle)
        return (observers as SafeIterableMap<*, *>).map { it.key!! }.firstNotNullOf { observer ->
            observer.javaClass.declaredFields.firstOrNull { it.type == NavController::class.java }?.apply { isAccessible = true }?.get(observer)
        } as NavController
    }

    @Test
    fun everyRouteShowsItsScreen() {
        signInStudent()
        val date = LocalDate.now().plusDays(3)
        // Each route with a text its screen shows.
        val routes = listOf(
            "city_picker" to "Apni city chunein", "login" to "Good to see you back!", "signup" to "Free account — takes 30 seconds.",
            "otp_login" to "Phone se Login", "library/3" to "Seat book karein", "library_posts/3/Night%20Owl%20Library%2B" to "Night Owl Library+ · posts",
            "libraries_filter/ac" to "2 mili", "seats/3" to "Taareekh chunen", "booking/3/3001/A1/$date/10/12" to "Booking Summary",
            "my_bookings" to "Meri Bookings", "qr_scan" to "QR Attendance", "write_review/3/Night%20Owl%20Library" to "Rating dein",
            "memberships" to "Meri Memberships",
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Welcome Aarav!") // splash -> main, the signed-in student's home tab
            for ((route, text) in routes) {
                scenario.onActivity { it.navController().navigate(route) }
                waitFor(text)
            }
        }
    }
}
