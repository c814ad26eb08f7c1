package app.membership.ui

import android.Manifest
import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.LocalAppConfig
import app.navigation.NavActionLambda
import app.network.ApiClient
import backend.BackendServer
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.tasks.Tasks
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import geofence.GeofenceManager
import geofence.LibraryGeofence
import java.lang.reflect.Proxy
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import app.withComponentActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The memberships screen (route "memberships") against the backend stand-in (seeded student). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MembershipsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }

    // Auto attendance is off unless the remote config turns it on (as the bundled default config does).
    private fun show() = compose.setContent {
        CompositionLocalProvider(LocalAppConfig provides AppConfig(flags = mapOf("geofence_attendance_enabled" to true))) {
            MembershipScreen(token, NavActionLambda(NavController(ApplicationProvider.getApplicationContext()), 20))
        }
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun membershipsAreListedFromTheServer() {
        show()
        waitForText("Saraswati Study Point")
        compose.onNodeWithText("Active").assertExists()
        compose.onNodeWithText("Seat A4").assertExists()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Left"))
    }

    @Test
    fun payNowPaysTheDueFeesThroughTheMockProvider() {
        show()
        waitForText("Pay now")
        compose.onNodeWithText("Pay now").performClick()
        waitForText("Payments")
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Fees jama ho gayi — shukriya!" }
        compose.onNodeWithText("Pay now").assertDoesNotExist()
    }

    @Test
    fun turningAutoAttendanceOnSavesTheLibrarysGeofence() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Play Services can't answer here: a client that records what it is asked and accepts it.
        val asked = mutableListOf<String>()
        GeofenceManager.geofencingClient = {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeofencingClient::class.java)) { _, method, _ ->
                asked += method.name
                Tasks.forResult<Void>(null)
            } as GeofencingClient
        }
        show()
        waitForText("Auto attendance")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(10_000) { asked.isNotEmpty() }
        compose.onNode(isToggleable()).assertIsOn()
        assertEquals(listOf("addGeofences"), asked)
        assertEquals(listOf(LibraryGeofence(1, 26.856, 75.823)), GeofenceManager.loadLibraryGeofences(app))
    }
}
