package app.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import app.resumeComposeMainDispatcher
import backend.BackendServer
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.MainActivity
import com.teltara.studentapp.core.models.LoginRequest
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every route of the app's nav graph, opened on the app's own NavController with the seeded student signed in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class)
class NavGraphTest {
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun freshViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        resumeComposeMainDispatcher()
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** The NavHost hands the activity's lifecycle to its NavController, which observes it: that observer holds the controller. */
    private fun ComponentActivity.navController(): NavController {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(lifecycle)
        return (observers as SafeIterableMap<*, *>).map { it.key!! }.firstNotNullOf { observer ->
            observer.javaClass.declaredFields.firstOrNull { it.type == NavController::class.java }?.apply { isAccessible = true }?.get(observer)
        } as NavController
    }

    @Test
    fun everyRouteShowsItsScreen() {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        SoftwareAndroidKeyStore.install()
        val session = SessionRepository(context)
        runBlocking {
            session.clearSession()
            session.saveSelectedCity("Jaipur")
            val login = ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!
            session.saveUserSession(login.token, login.user.name, login.user.id)
        }
        val date = LocalDate.now().plusDays(3)
        // Each route with a text its screen shows.
        val routes = listOf(
            "city_picker" to "Apni city chunein", "login" to "Good to see you back!", "signup" to "Free account — takes 30 seconds.",
            "otp_login" to "Phone se Login", "library/3" to "Seat book karein", "library_posts/3/Night+Owl+Library" to "Night Owl Library · posts",
            "libraries_filter/ac" to "2 mili", "seats/3" to "Taareekh chunen", "booking/3/3001/A1/$date/10/12" to "Booking Summary",
            "my_bookings" to "Meri Bookings", "qr_scan" to "QR Attendance", "write_review/3/Night+Owl+Library" to "Rating dein",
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
