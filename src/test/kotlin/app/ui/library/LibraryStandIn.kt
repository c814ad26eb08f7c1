package app.ui.library

import android.os.Looper
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The backend stand-in for the library tests, the demo student's token, and waiting on view model jobs. */
object LibraryStandIn {
    fun start() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)

    val studentToken: String by lazy {
        runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
    }

    /** Runs the main looper until [value] gives non-null (view model jobs run on Dispatchers.Main). */
    fun <T> awaitValue(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("no value in time")
    }
}
