package app.attendance

import app.ScreenTest
import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.auth.ui.EventHandler
import app.navigation.NavActionLambda
import app.network.ApiClient
import com.teltara.studentapp.core.models.LoginRequest
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The QR attendance screen (route "qr_scan"): a scanned code marks attendance; the history tab; against the backend stand-in. */
// A phone-sized screen: on Robolectric's default one the result card's button is cut off.
@Config(qualifiers = "w360dp-h780dp")
class QrAttendanceTest : ScreenTest() {
    private val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }

    // As route "qr_scan" calls it; the view model is the one the screen gets from its owner.
    @Before
    fun show() = compose.setContent { AttendanceScreen(token, NavActionLambda(NavController(ApplicationProvider.getApplicationContext()), 11)) }

    private val vm get() = ViewModelProvider(compose.activity)[AttendanceViewModel::class.java]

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
        compose.onNodeWithText("Allow Camera").assertExists()
        scan("1")
        waitForText("Aaj pehle hi mark ho chuki hai!")
    }

    @Test
    fun unknownLibraryIdShowsTheError() {
        scan("9999")
        waitForText("Library not found")
        compose.onNodeWithText("Try Again").performClick()
        compose.onNodeWithText("Library not found").assertDoesNotExist()
        compose.onNodeWithText("Allow Camera").assertExists()
    }

    @Test
    fun withoutTheCameraTheRationaleLeadsToTheSystemPromptAndOnceGrantedToThePreview() {
        compose.onNodeWithText("Camera ki anumati").assertExists()
        compose.onNodeWithText("Abhi nahi").performClick()
        compose.onNodeWithText("Camera permission chahiye QR scan karne ke liye").assertExists()
        compose.onNodeWithText("Allow Camera").performClick()
        compose.onNodeWithText("Aage badhein").performClick()
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The user allows it: the CameraX preview is bound (no camera answers here) with the scan hint under it.
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA)
        compose.runOnUiThread { compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)) }
        waitForText("Library ka QR code scan karein")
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
