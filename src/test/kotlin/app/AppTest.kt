package app

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Base of the tests that run the app as a launch starts it (BmlApplication, MainActivity, its root and nav graph) against the backend stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class)
abstract class AppTest {
    // Effects run on the main thread as in the app (the rule's default dispatcher would resume them off it).
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    val app: Application = ApplicationProvider.getApplicationContext()

    // The app's view models are made by the factory for its one Application; tests before this one ran with
    // others, and the factory keeps the first it met (a static), so it is made again for this app.
    @Before
    fun freshApp() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        resumeComposeMainDispatcher()
        startStandIn()
        SoftwareAndroidKeyStore.install()
    }

    /** Starts the backend stand-in on the setting's port (again, after a test took it down). */
    fun startStandIn() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)

    @After
    fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for [text] (or its going); the main looper is run on each poll, where view model jobs resume. */
    fun waitFor(text: String, gone: Boolean = false) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() != gone
    }

    /** The demo student signed in with Jaipur saved, as the app keeps them; gives the token. */
    fun signInStudent(): String = runBlocking {
        val login = ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!
        SessionRepository(app).run { clearSession(); saveSelectedCity("Jaipur"); saveUserSession(login.token, login.user.name, login.user.id) }
        login.token
    }
}
