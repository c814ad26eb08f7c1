package app.ui.library

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import app.network.AppState
import app.resumeComposeMainDispatcher
import backend.BackendServer
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.MainActivity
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
import org.robolectric.shadows.ShadowToast

/** The backend stand-in for the library tests and the demo student's token (a fresh sign-in: a restarted stand-in forgets tokens). */
object LibraryStandIn {
    fun start() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)

    val studentToken: String
        get() = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
}

/**
 * The library jobs as a user runs them: MainActivity (BmlApplication, app root, nav graph) with the demo student
 * signed in and Jaipur saved, on a tall screen so that whole pages compose.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class, qualifiers = "w400dp-h4000dp")
abstract class LibraryAppTest {
    // Effects run on the main thread as in the app.
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun signedInInJaipur() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        resumeComposeMainDispatcher()
        LibraryStandIn.start()
        SoftwareAndroidKeyStore.install()
        runBlocking { SessionRepository(app).apply { saveSelectedCity("Jaipur"); saveUserSession(LibraryStandIn.studentToken, "Aarav", 1) } }
    }

    @After
    fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs [steps] in the app on its home tab, online (Robolectric's network has no validated internet). */
    fun inApp(steps: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        AppState.stateFlag.value = true
        waitFor("Saraswati Study Point")
        steps()
    }

    /** Waits for [text] (or its going); the main looper is run on each poll, where view model jobs resume. */
    fun waitFor(text: String, gone: Boolean = false) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() != gone
    }

    fun click(text: String) = compose.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()

    fun clickInDialog(text: String) = compose.onAllNodes(hasText(text) and hasAnyAncestor(isDialog())).onFirst().performClick()

    /** Opens [library] from the home tab's list (its page's last block is "Location aur contact"). */
    fun open(library: String) {
        click(library)
        waitFor("Location aur contact")
    }

    fun top(text: String) = compose.onAllNodesWithText(text).onFirst().fetchSemanticsNode().boundsInRoot.top

    /** Waits for a toast after the [before]-th and gives its text. */
    fun nextToast(before: Int): String {
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast().toString()
    }
}
