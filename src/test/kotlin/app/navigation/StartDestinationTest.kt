package app.navigation

import android.content.Context
import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash decision: no city saved → city picker, a city saved → main; the splash leaves the back stack. */
@RunWith(RobolectricTestRunner::class)
class StartDestinationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Navigating writes Compose snapshot state, whose apply is posted to the main looper. Run it before the test
     * ends: dropped with the looper's reset, it would leave every later Compose test waiting for idle.
     */
    @After
    fun applyPendingSnapshotChanges() = shadowOf(Looper.getMainLooper()).idle()

    private fun startFromSplash(): NavHostController {
        val nav = NavHostController(context)
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "splash") {
            composable("splash") {}
            composable("city_picker") {}
            composable("main") {}
        }
        runBlocking { StartDestinationResolver(SessionRepository(context), nav)(this) }
        return nav
    }

    @Test
    fun splashOpensTheCityPickerThenMainOnceACityIsSaved() {
        // The session DataStore lives as long as the test JVM: start from a fresh install.
        runBlocking { SessionRepository(context).clearSession() }
        val first = startFromSplash()
        assertEquals("city_picker", first.currentDestination?.route)
        assertEquals(listOf("city_picker"), first.currentBackStack.value.mapNotNull { it.destination.route })

        runBlocking { SessionRepository(context).saveSelectedCity("Jaipur") }
        assertEquals("main", startFromSplash().currentDestination?.route)
    }
}
