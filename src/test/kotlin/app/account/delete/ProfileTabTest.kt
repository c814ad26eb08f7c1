package app.account.delete

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.RemoteConfigRepository
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import app.network.AppState
import app.resumeComposeMainDispatcher
import backend.BackendServer
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.MainActivity
import com.teltara.studentapp.core.models.AuthResponse
import com.teltara.studentapp.core.models.LoginRequest
import com.teltara.studentapp.core.models.OtpSendRequest
import com.teltara.studentapp.core.models.OtpVerifyRequest
import com.teltara.studentapp.core.models.SignupRequest
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Profile tab as the app shows it (MainActivity, the main tabs) against the backend stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class)
class ProfileTabTest {
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun freshApp() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        resumeComposeMainDispatcher()
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        SoftwareAndroidKeyStore.install()
        AppState.stateFlag.value = true // online, as a phone with a validated network is
    }

    private fun signIn(auth: AuthResponse) = runBlocking {
        SessionRepository(context).run {
            clearSession()
            saveSelectedCity("Jaipur")
            saveUserSession(auth.token, auth.user.name, auth.user.id)
        }
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openProfile() {
        waitFor("Profile")
        compose.onNode(hasText("Profile") and hasClickAction()).performClick()
    }

    private fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun theProfileTabShowsTheUserAndItsRowsLeadOn() {
        signIn(runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!! })
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            openProfile()
            waitFor("student@example.com")
            listOf("A", "Aarav Sharma", "9876543210", "Jaipur").forEach { compose.onNodeWithText(it).assertExists() }

            compose.onNodeWithText("My Memberships").performScrollTo().performClick()
            waitFor("Saraswati Study Point")
            app.back()
            openProfile()
            compose.onNodeWithText("City").performClick()
            waitFor("Apni city chunein")
            app.back()
            openProfile()
            compose.onNodeWithText("Sign out").performScrollTo().performClick()
            waitFor("Sign in to your account")
            compose.onNodeWithText("Account banao").assertExists()
            val bundled = RemoteConfigRepository._config.value
            try {
                RemoteConfigRepository.defaultConfig.value = AppConfig(flags = mapOf("signup_enabled" to false))
                compose.waitUntil(10_000) { compose.onAllNodes(hasText("Account banao")).fetchSemanticsNodes().isEmpty() }
            } finally {
                RemoteConfigRepository.defaultConfig.value = bundled
            }
            compose.onNodeWithText("Sign in").performClick()
            waitFor("Email")
        }
    }

    @Test
    fun deletingWithACodeSentToThePhoneSignsOut() {
        val phone = "7" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val auth = runBlocking {
            ApiClient.api.signup(SignupRequest("Ishaan", "otp$phone@example.com", "secret12", "2004-03-01", phone = phone))
            ApiClient.api.sendOtp(OtpSendRequest(phone))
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
            compose.onNodeWithText("Code ($phone)").performTextInput(BackendServer.issuedOtp(phone, "delete"))
            compose.onNodeWithText("Confirm ke liye DELETE likhein").performTextInput("DELETE")
            compose.onNode(hasText("Hamesha ke liye delete") and hasClickAction()).performClick()
            openProfile()
            waitFor("Sign in to your account")
        }
        assertEquals(401, runBlocking { ApiClient.api.fetchProfile("Bearer ${auth.token}").code() })
    }
}
