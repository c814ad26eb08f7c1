package app

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The README's start command: starts the backend stand-in, then BmlApplication and MainActivity as a
 * user's launch does, prints the text of the screen shown and writes it as a PNG (-Dbml.start.png).
 * -Dbml.start.city (and -Dbml.start.token, a signed-in session) are saved first, as a returning user has them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        // The host's network passes validation, as a phone's does; the app's network callback hears it.
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        // A phone has an AndroidKeyStore for the encrypted session store; Robolectric gets a software one.
        SoftwareAndroidKeyStore.install()
        val session = SessionRepository(ApplicationProvider.getApplicationContext())
        runBlocking {
            System.getProperty("bml.start.city")?.let { session.saveSelectedCity(it) }
            System.getProperty("bml.start.token")?.let { session.saveUserSession(it, "Demo Student", 1) }
        }
        // By name: MainActivity joins the build once every screen of the nav graph compiles.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.teltara.studentapp.MainActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        val root = activity.window.decorView
        val compose = findCompose(root)
        // The splash reads the session off the main thread: wait (up to 10 s) until a screen with text is shown.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            root.drawToBitmap() // a frame is drawn, as on a screen; the layout and its semantics follow it
            if (i >= 20 && compose?.semanticsOwner?.getAllSemanticsNodes(false).orEmpty()
                    .any { it.config.getOrNull(SemanticsProperties.Text) != null }) break
            Thread.sleep(50)
        }
        println("---- screen ----")
        compose?.let { printTexts(it.semanticsOwner.unmergedRootSemanticsNode, "") }
        System.getProperty("bml.start.png")?.let { path ->
            File(path).absoluteFile.parentFile?.mkdirs()
            File(path).outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("---- written $path ----")
        }
    }

    private fun findCompose(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCompose(view.getChildAt(it)) }
        else -> null
    }

    private fun printTexts(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (texts.isNotEmpty()) println(indent + texts.joinToString(" | "))
        node.children.forEach { printTexts(it, if (texts.isEmpty()) indent else "$indent  ") }
    }
}
