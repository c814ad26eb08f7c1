package app.ui.library

import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.AppTest
import app.network.AppState
import com.teltara.studentapp.MainActivity
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The library jobs as a user runs them: MainActivity (BmlApplication, app root, nav graph) with the demo student
 * signed in and Jaipur saved, on a tall screen so that whole pages compose.
 */
@Config(qualifiers = "w400dp-h4000dp")
abstract class LibraryAppTest : AppTest() {
    @Before
    fun signedInInJaipur() {
        signInStudent()
    }

    /** Runs [steps] in the app on its home tab, online (Robolectric's network has no validated internet). */
    fun inApp(steps: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        AppState.onlineFlag.value = true
        waitFor("Saraswati Study Point")
        steps()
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
