/*
 * Hosts the sign-in, OTP and signup screens in a small NavHost whose start route is a "Main tabs"
 * placeholder, then drives them against the local backend. Each test calls show, which clears the
 * stored session, composes the host and pushes the route under test. A test passes when the
 * placeholder reappears and SessionRepository holds the expected user, or, for failures, when an
 * error text shows and no session was saved. OTP codes are read from BackendServer.issuedOtp
 * instead of a phone.
 */
package app.auth.ui

import app.ScreenTest
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.navigation.NavActionLambda
import app.navigation.SignedInAction
import app.navigation.CityPickerOrOtpContent
import app.connection.ConnectionScreen
import backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import scan.EmailLoginScreen

/** The "login", "otp_login" and "signup" routes' screens (EmailLoginScreen.AuthScreen, LoginScreen, ConnectionScreen) against the backend stand-in. */
class SignInTest : ScreenTest() {
    /**
     * Created anew by every show call, so each test reads the repository its own screens write to.
     */
    private lateinit var session: SessionRepository

    /** A fresh install showing [route] above the main tabs. */
    private fun show(route: String) = runBlocking {
        // Installed before SessionRepository is constructed, so the repository is built with this
        // key store in place.
        SoftwareAndroidKeyStore.install()
        session = SessionRepository(ApplicationProvider.getApplicationContext<Context>())
        // Logs out whatever an earlier test saved, so each test starts signed out and the null
        // checks below mean something.
        session.logout()
        compose.setContent {
            val nav = rememberNavController()
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            NavHost(nav, "main") {
                // A placeholder for the real tabs. Seeing this text tells the tests that the auth
                // screen has navigated away.
                composable("main") { Text("Main tabs") }
                composable("login") {
                    EmailLoginScreen.AuthScreen(SignedInAction(nav, scope, session), NavActionLambda(nav, 2), NavActionLambda(nav, 22), NavActionLambda(nav, 21), viewModel())
                }
                composable("otp_login") { CityPickerOrOtpContent(nav, scope, context, session)(this, it) }
                composable("signup") {
                    SignedInAction(nav, scope, session).ConnectionScreen(NavActionLambda(nav, 27), NavActionLambda(nav, 2), viewModel())
                }
            }
            // Runs once after the first composition, pushing the route above "main" so the screen
            // under test has the placeholder beneath it.
            androidx.compose.runtime.LaunchedEffect(Unit) { nav.navigate(route) }
        }
    }

    private fun signIn(email: String, password: String) {
        show("login")
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        // The text plus click-action match selects the button, not another node that also reads
        // "Sign in".
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
    }

    @Test
    fun passwordSignInSavesTheSessionAndLeavesTheScreen() {
        signIn("student@example.com", "student123")
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Main tabs")).fetchSemanticsNodes().isNotEmpty() }
        // A separate wait, because the stored name can arrive after navigation has already
        // happened.
        compose.waitUntil(5000) { runBlocking { session.userNameFlow.first() } != null }
        assertEquals("Aarav Sharma", runBlocking { session.userNameFlow.first() })
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        signIn("student@example.com", "wrong-pass")
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Invalid email or password")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Main tabs").assertDoesNotExist()
        // A failed sign-in must leave no token in the session state.
        assertNull(session.userState.value)
    }

    /** From the sign-in screen's OTP link to the phone entry. */
    private fun sendOtp(phone: String) {
        show("login")
        // The OTP link can sit below the fold, so it is scrolled into view before the click.
        compose.onNodeWithText("Mobile number se OTP login").performScrollTo().performClick()
        compose.onNodeWithText("+91 Mobile number").performTextInput(phone)
    }

    private fun verify(code: String) {
        compose.onNodeWithText("6-digit OTP").performTextInput(code)
        compose.onNode(hasText("Verify Karein") and hasClickAction()).performClick()
    }

    @Test
    fun otpSignInWithTheIssuedCodeSavesTheSessionAndResendWaitsForTheCountdown() {
        sendOtp("9876543210")
        compose.onNodeWithText("OTP Bhejein").performClick()
        // The send is asynchronous, so the test polls the server until a login code exists for the
        // number.
        compose.waitUntil(5000) { BackendServer.issuedOtp("9876543210", "login") != null }
        val first = BackendServer.issuedOtp("9876543210", "login")
        // Substring matching accepts the label whatever extra text it carries while the resend
        // button is disabled.
        compose.onNode(hasText("Resend karein", substring = true) and hasClickAction()).assertIsNotEnabled()
        // Advances only the Compose test clock by 61 seconds. The test expects the resend
        // countdown to have ended by then.
        compose.mainClock.advanceTimeBy(61_000)
        compose.onNode(hasText("Resend karein") and hasClickAction()).assertIsEnabled().performClick()
        // Waits for a new code different from the first one, which proves the resend reached the
        // server.
        compose.waitUntil(5000) { BackendServer.issuedOtp("9876543210", "login").let { it != null && it != first } }
        compose.waitUntil(5000) { compose.onAllNodes(hasText("6-digit OTP")).fetchSemanticsNodes().isNotEmpty() }
        // Uses the latest code. The test expects it to sign the user in even though an older code
        // was issued before it.
        verify(BackendServer.issuedOtp("9876543210", "login")!!)
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Main tabs")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(5000) { runBlocking { session.userIdFlow.first() } != null }
        assertTrue(session.userState.value!!.isNotBlank())
        assertEquals("Aarav Sharma", runBlocking { session.userNameFlow.first() })
        // The sample student account is expected to have user id "1".
        assertEquals("1", runBlocking { session.userIdFlow.first() })
    }

    @Test
    fun aNineDigitNumberIsRefusedBeforeAnyCallAndAWrongCodeShowsTheError() {
        sendOtp("987654321")
        // With nine digits the send button stays disabled, and the next check confirms that no
        // code was issued for that number.
        compose.onNodeWithText("OTP Bhejein").assertIsNotEnabled()
        assertNull(BackendServer.issuedOtp("987654321", "login"))
        // Appending one digit makes the number 9876543219, which is ten digits and enables the
        // button.
        compose.onNodeWithText("+91 Mobile number").performTextInput("9")
        compose.onNodeWithText("OTP Bhejein").performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("6-digit OTP")).fetchSemanticsNodes().isNotEmpty() }
        // Chooses a code that cannot match the issued one. If the server issued 000000 the test
        // sends 000001, otherwise it sends 000000.
        verify(if (BackendServer.issuedOtp("9876543219", "login") == "000000") "000001" else "000000")
        compose.waitUntil(5000) { compose.onAllNodes(hasText("OTP expire ho gaya", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertNull(session.userState.value)
    }

    @Test
    fun createAccountSignsTheNewUserInAndLeavesTheScreen() {
        show("signup")
        // The nanoTime suffix gives a new email on every run, so signup never collides with an
        // existing account.
        val email = "riya${System.nanoTime()}@example.com"
        compose.onNodeWithText("Full Name").performTextInput("Riya Verma")
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput("secret1")
        compose.onNodeWithContentDescription("Pick date").performScrollTo().performClick()
        // Accepts the date picker's preselected day; the test never chooses a specific birth date.
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        compose.onNodeWithText("Phone (optional, 10-digit)").performScrollTo().performTextInput("9123456780")
        compose.onNode(hasText("Create account") and hasClickAction()).performScrollTo().performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Main tabs")).fetchSemanticsNodes().isNotEmpty() }
        // As with password sign-in, the saved name may arrive after navigation, so the test waits
        // for it before asserting.
        compose.waitUntil(5000) { runBlocking { session.userNameFlow.first() } != null }
        assertEquals("Riya Verma", runBlocking { session.userNameFlow.first() })
    }
}
