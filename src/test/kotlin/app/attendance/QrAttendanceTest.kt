package app.attendance

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.auth.ui.EventHandler
import app.navigation.NavActionLambda
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import app.withComponentActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QR attendance screen (route "qr_scan"): a scanned code marks attendance; the history tab; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrAttendanceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
    private val vm = AttendanceViewModel()

    @Before
    fun show() = compose.setContent { AttendanceScreen(token, NavActionLambda(NavController(ApplicationProvider.getApplicationContext()), 11), vm) }

    // The camera can't answer here: the QR text goes to the screen's scan handler as the analyzer hands it on.
    private fun scan(text: String) = compose.runOnIdle { EventHandler(5, vm, token)(text) }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun qrLinkMarksAttendanceAndASecondScanSaysAlreadyMarked() {
        scan("https://bml.example/attend/1")
        waitForText("Haziri lag gayi!")
        compose.onNodeWithText("Saraswati Study Point").assertExists()
        compose.onNodeWithText("Seat A4").assertExists()
        compose.onNodeWithText("Done").performClick()
        scan("1")
        waitForText("Aaj pehle hi mark ho chuki hai!")
    }

    @Test
    fun unknownLibraryIdShowsTheError() {
        scan("9999")
        waitForText("Library not found")
        compose.onNodeWithText("Try Again").assertExists()
    }

    @Test
    fun historyListsTheMarks() {
        scan("1")
        waitForText("Saraswati Study Point")
        compose.onNodeWithText("Mere Records").performClick()
        waitForText(LocalDate.now().toString())
        compose.onNodeWithText("Saraswati Study Point").assertExists()
    }
}
