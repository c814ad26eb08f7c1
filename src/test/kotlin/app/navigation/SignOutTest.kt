package app.navigation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignOutTest {
    @Test
    fun signOutClearsTheSession() = runBlocking {
        SoftwareAndroidKeyStore.install()
        val session = SessionRepository(ApplicationProvider.getApplicationContext<Context>())
        session.saveUserSession("token-5", "Meena", 5)
        assertEquals("token-5", session.userState.value)

        SessionLogoutCoroutine(session, "token-5", null).invoke(this)

        assertNull(session.userState.value)
        assertNull(session.userNameFlow.first())
        assertNull(session.userIdFlow.first())
    }
}
