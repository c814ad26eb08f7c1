package app

import android.content.ComponentName
import android.content.Context
import android.view.Choreographer
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlin.coroutines.ContinuationInterceptor
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import java.net.URI
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** createComposeRule starts a ComponentActivity, which the app's manifest doesn't declare: it is registered around [compose]. */
fun withComponentActivity(compose: TestRule): RuleChain = RuleChain.outerRule { base, _ ->
    val context = ApplicationProvider.getApplicationContext<Context>()
    shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    resumeComposeMainDispatcher()
    // The view-model factory (a static) keeps the first Application it met; each test's own app gets a fresh one.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    base
}.around(compose)

/**
 * Robolectric empties the main looper between tests. A dispatch that Compose's main dispatcher (one per process) had
 * posted there and that an earlier test left unrun is dropped with it, and the dispatcher, still waiting for it, never
 * runs anything again: snapshot changes stay unapplied and Compose never gets idle. Run its pending work once more.
 */
fun resumeComposeMainDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
    (callback as Choreographer.FrameCallback).doFrame(System.nanoTime())
}

/** Base of the tests that show one screen of the app in a ComponentActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
abstract class ScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)
}
