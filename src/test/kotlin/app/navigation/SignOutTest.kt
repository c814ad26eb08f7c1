/*
 * Checks that the sign-out action clears every part of the stored session. The test saves a
 * session straight through SessionRepository. It then builds the action the way the main tabs
 * build it and invokes it once inside a child coroutine scope. Afterwards the in-memory user state
 * and both persisted flows must read null.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.main.UiActionRunner2
import kotlinx.coroutines.coroutineScope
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
        // Precondition: the saved token is already visible in userState, so the nulls asserted
        // below can only come from the sign-out.
        assertEquals("token-5", session.userState.value)

        // The Profile tab's "Sign out" action, as the main tabs make it.
        coroutineScope { UiActionRunner2(ApplicationProvider.getApplicationContext(), this, mutableStateOf("token-5"), session)() }

        // coroutineScope returns only after every coroutine launched in it has finished, and the
        // action was given that scope, so these reads see the completed sign-out.
        assertNull(session.userState.value)
        // first() reads the current persisted value, so name and id must be cleared as well as the
        // in-memory token.
        assertNull(session.userNameFlow.first())
        assertNull(session.userIdFlow.first())
    }
}
