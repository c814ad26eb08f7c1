package app.membership.ui

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in app reaches memberships from the Plans tab and Profile's "My Memberships" (route "memberships"), and QR attendance from the QR tab (route "qr_scan"). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class, qualifiers = "w360dp-h780dp")
class MembershipRoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    @Before
    fun freshViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        resumeComposeMainDispatcher()
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun plansTabMyMembershipsAndTheQrTabOpenTheirScreens() {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        SoftwareAndroidKeyStore.install()
        val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
        runBlocking { SessionRepository(ApplicationProvider.getApplicationContext<Context>()).run { saveSelectedCity("Jaipur"); saveUserSession(token, "Aarav Sharma", 1) } }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Plans")
            compose.onNodeWithText("Plans").performClick()
            waitFor("Saraswati Study Point")
            compose.onNodeWithText("Profile").performClick()
            compose.onNodeWithText("My Memberships").performScrollTo().performClick()
            waitFor("Meri Memberships")
            waitFor("Saraswati Study Point")
            compose.onNodeWithText("Plans").assertDoesNotExist()
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("QR")
            compose.onNodeWithText("QR").performClick()
            waitFor("Mere Records")
            compose.onNodeWithText("Camera ki anumati").assertExists()
        }
    }
}
