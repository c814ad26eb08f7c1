/*
 * Shows the booking screens in a plain ComponentActivity, against a backend started once per
 * class. Each test registers that activity, sets a composable as its content and drives it through
 * an empty Compose rule that finds whichever activity is showing. One test books with payments
 * disabled through LocalAppConfig, then switches a state value to show My bookings and cancels
 * there. The other hosts the seat map in a NavHost whose booking route only prints its arguments,
 * so the tap's navigation can be read back as text.
 */
package app.booking

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.navigation.BookingScreenContent
import app.schedule.dayMonthFormatter
import com.teltara.studentapp.core.models.CreateBookingRequest
import org.junit.After
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.booking.payment.BookingScreens
import app.booking.ui.BookingsScreen
import app.config.AppConfig
import app.config.LocalAppConfig
import app.navigation.NavActionLambda
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.SignupRequest
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The confirm screen and My bookings as the user sees them, against the backend stand-in (library 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2400dp")
class BookingScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    /**
     * The rule launches no activity itself; show starts the activity and the rule only finds its
     * composition.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val date = LocalDate.now().plusDays(2).toString()

    /**
     * Evaluated per test instance, so each test books as a newly signed-up user.
     */
    private val token = runBlocking {
        ApiClient.api.signup(SignupRequest("Ravi", "screen${System.nanoTime()}@example.com", "secret12", "2004-03-01")).body()!!.token
    }

    /**
     * Stored so that closeHost can close the activity after each test; it stays null if show was
     * never called.
     */
    private var shown: ActivityScenario<ComponentActivity>? = null

    /** The app's manifest declares no ComponentActivity; the screens are hosted in one registered here. */
    private fun show(content: @Composable () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val host = ComponentName(app, ComponentActivity::class.java)
        // ActivityScenario only launches activities the package manager knows about. This
        // registers the activity with a main launcher intent filter, so the launch below resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(host)
        shadowOf(app.packageManager).addIntentFilterForActivity(host, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        shown = ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @After
    fun closeHost() {
        shown?.close()
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun confirmWithPaymentsOffBooksAndMyBookingsCancelsIt() {
        // A navigation action for the confirm screen, backed by a bare NavController that is not
        // attached to any graph.
        val back = NavActionLambda(NavController(ApplicationProvider.getApplicationContext()), 9)
        val screen = mutableStateOf("confirm")
        show {
            // Payments are switched off, so confirming books at once instead of opening checkout.
            CompositionLocalProvider(LocalAppConfig provides AppConfig(flags = mapOf("payments_enabled" to false))) {
                if (screen.value == "confirm") BookingScreens.BookingScreen(3, 3008, "A8", date, 9, 11, token, back)
                else BookingsScreen(token)
            }
        }
        compose.onNodeWithText("Confirm Booking").performClick()
        waitForText("Booking Confirmed!")
        compose.onNodeWithText("Library par jaake seat pe baith jaen", substring = true).assertExists()

        // Changing this state recomposes the host to show My bookings instead of the confirm
        // screen.
        screen.value = "bookings"
        waitForText("Upcoming (1)")
        compose.onNodeWithText("Seat: A8").assertExists()
        compose.onNodeWithText("Cancel Booking").performClick()
        waitForText("Past / Cancelled (1)")
        // With nothing upcoming left, no text containing "Upcoming" may remain.
        compose.onNodeWithText("Upcoming", substring = true).assertDoesNotExist()
    }

    @Test
    fun seatMapShowsTheSeatsByStatusAndAnAvailableSeatOpensTheBookingRoute() {
        val day = LocalDate.now().plusDays(1)
        // Books seat 3007 for the next day, 09:00 to 11:00, so the seat map has a taken seat to
        // show.
        runBlocking { ApiClient.api.createBooking("Bearer $token", CreateBookingRequest(3007, day.toString(), "09:00", "11:00")) }
        show {
            val nav = rememberNavController()
            val tokenState = remember { mutableStateOf<String?>(token) }
            NavHost(nav, "seats/{libraryId}") {
                // The library id defaults to 3, so the start route opens the library these tests
                // book in.
                composable("seats/{libraryId}", listOf(navArgument("libraryId") { type = NavType.IntType; defaultValue = 3 })) {
                    BookingScreenContent(true, nav, tokenState, 0)(this, it)
                }
                composable("booking/{libraryId}/{seatId}/{seatNumber}/{bookingDate}/{startHour}/{endHour}") { entry ->
                    Text(listOf("libraryId", "seatId", "seatNumber", "bookingDate", "startHour", "endHour").joinToString("/") { entry.arguments?.getString(it).orEmpty() })
                }
            }
        }
        // Picks the day chip by its formatted date, which matches the booking made above.
        compose.onNodeWithText(day.format(dayMonthFormatter)).performClick()
        compose.onNodeWithText("Availability dekho").performClick()
        waitForText("A10")
        // A7 is expected to be disabled because it is booked; A2 must be enabled and tappable.
        compose.onNodeWithText("A7").assertIsNotEnabled()
        compose.onNodeWithText("A2").assertIsEnabled().performClick()
        waitForText("3/3002/A2/$day/9/11")
    }
}
