/*
 * Checks the Profile tab by running the whole app from MainActivity against the local backend.
 * Each test first sets up an account through ApiClient, then launches the activity and taps
 * through the screens with AppTest's Compose rule. The first test opens each Profile row and comes
 * back, then signs out and switches off the signup flag. The second test deletes a new phone
 * account with a server-issued code and checks that the old token no longer works.
 */
package app.account.delete

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.AppTest
import app.config.AppConfig
import app.config.RemoteConfigRepository
import app.main.SessionRepository
import app.network.ApiClient
import app.network.AppState
import backend.BackendServer
import com.teltara.studentapp.MainActivity
import com.teltara.studentapp.core.models.AuthResponse
import com.teltara.studentapp.core.models.CreateBookingRequest
import com.teltara.studentapp.core.models.OtpSendRequest
import com.teltara.studentapp.core.models.OtpVerifyRequest
import com.teltara.studentapp.core.models.SignupRequest
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The Profile tab as the app shows it (MainActivity, the main tabs) against the backend stand-in. */
class ProfileTabTest : AppTest() {
    @Before
    fun online() {
        // Set before every test, so any screen that checks connectivity takes its online path.
        AppState.onlineFlag.value = true // online, as a phone with a validated network is
    }

    /**
     * Replaces the stored session with the given account and a chosen city, and finishes on the
     * test thread before the activity launches. clearSession runs first so nothing from an earlier
     * test is left behind.
     */
    private fun signIn(auth: AuthResponse) = runBlocking {
        SessionRepository(app).run {
            clearSession()
            saveSelectedCity("Jaipur")
            saveUserSession(auth.token, auth.user.name, auth.user.id)
        }
    }

    private fun openProfile() {
        waitFor("Profile")
        // Matching on both text and click action picks the tappable tab, not another node that
        // shows the same word.
        compose.onNode(hasText("Profile") and hasClickAction()).performClick()
    }

    /**
     * Presses back through the activity's dispatcher on its own thread, as the system back button
     * would.
     */
    private fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun theProfileTabShowsTheUserAndItsRowsLeadOn() {
        val token = signInStudent()
        // Four days ahead, so the booking counts as upcoming and shows its cancel button.
        val date = LocalDate.now().plusDays(4).toString()
        assertTrue(runBlocking { ApiClient.api.createBooking("Bearer $token", CreateBookingRequest(1003, date, "13:00", "15:00")) }.isSuccessful)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openProfile()
            waitFor("student@example.com")
            listOf("A", "Aarav Sharma", "9876543210", "Jaipur").forEach { compose.onNodeWithText(it).assertExists() }

            compose.onNodeWithText("My Memberships").performScrollTo().performClick()
            waitFor("Saraswati Study Point")
            // Each row opens a screen above the tabs, so after going back the Profile tab is
            // opened again before the next row.
            scenario.back()
            openProfile()
            compose.onNodeWithText("My Bookings").performScrollTo().performClick()
            waitFor("Seat: A3")
            compose.onNodeWithText("Cancel Booking").assertExists()
            compose.onNodeWithText("Home").assertDoesNotExist() // the my_bookings route, not the Bookings tab
            scenario.back()
            openProfile()
            compose.onNodeWithText("City").performClick()
            waitFor("Apni city chunein")
            scenario.back()
            openProfile()
            compose.onNodeWithText("Sign out").performScrollTo().performClick()
            waitFor("Sign in to your account")
            compose.onNodeWithText("Account banao").assertExists()
            // The current config is read first so the finally block can restore it even if the
            // wait fails. This keeps the signup flag unchanged for later tests.
            val bundled = RemoteConfigRepository.config.value
            try {
                RemoteConfigRepository.currentConfig.value = AppConfig(flags = mapOf("signup_enabled" to false))
                waitFor("Account banao", gone = true)
            } finally {
                RemoteConfigRepository.currentConfig.value = bundled
            }
            compose.onNodeWithText("Sign in").performClick()
            waitFor("Email")
        }
    }

    @Test
    fun deletingWithACodeSentToThePhoneSignsOut() {
        // Builds a ten-digit number that starts with 7 and differs per run, so signup never
        // collides with an existing phone. For example, if nanoTime ends in 000123456, the
        // remainder 123456 is padded to 000123456, giving 7000123456.
        val phone = "7" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val auth = runBlocking {
            ApiClient.api.signup(SignupRequest("Ishaan", "otp$phone@example.com", "secret12", "2004-03-01", phone = phone))
            ApiClient.api.sendOtp(OtpSendRequest(phone))
            // The login code is read directly from the server. body()!! throws if verification
            // failed, which stops the test here.
            ApiClient.api.verifyOtp(OtpVerifyRequest(phone, BackendServer.issuedOtp(phone, "login"))).body()!!
        }
        signIn(auth)
        ActivityScenario.launch(MainActivity::class.java).use {
            openProfile()
            waitFor("otp$phone@example.com")
            compose.onNodeWithText("Account delete karein").performScrollTo().performClick()
            compose.onNodeWithText("OTP").performClick()
            compose.onNodeWithText("Code bhejein").performClick()
            waitFor("Code dobara bhejein")
            // Enters the code the server issued for the "delete" purpose, which is separate from
            // the login code used above.
            compose.onNodeWithText("Code ($phone)").performTextInput(BackendServer.issuedOtp(phone, "delete"))
            compose.onNodeWithText("Confirm ke liye DELETE likhein").performTextInput("DELETE")
            compose.onNode(hasText("Hamesha ke liye delete") and hasClickAction()).performClick()
            waitFor("Confirm ke liye DELETE likhein", gone = true) // the account is gone and the dialog closed
            openProfile()
            waitFor("Sign in to your account")
        }
        // Once the account is deleted, the token it signed in with must be refused with 401.
        assertEquals(401, runBlocking { ApiClient.api.fetchProfile("Bearer ${auth.token}").code() })
    }
}
