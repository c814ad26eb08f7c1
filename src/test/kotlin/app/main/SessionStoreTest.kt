/*
 * Checks that SessionRepository keeps the sign-in, user and city data across simulated process
 * restarts, and that it recovers when its encrypted prefs can no longer be decrypted. freshProcess
 * installs the software AndroidKeyStore and clears both the repository's INSTANCE and its
 * authTokenState. reopen calls freshProcess and then builds a new repository, so whatever that
 * repository shows must have been read from disk.
 */
package app.main

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun freshProcess() {
        // Has to come before any repository is built, since the secure store needs an
        // AndroidKeyStore provider; install does nothing once one is registered.
        SoftwareAndroidKeyStore.install()
        SessionRepository.INSTANCE = null
        SessionRepository.authTokenState.value = null
    }

    /** A new process: the shared secure store is built again and the token read back from disk. */
    private fun reopen(): SessionRepository {
        freshProcess()
        return SessionRepository(context)
    }

    @Test
    fun signInIsKeptUntilLogout() = runBlocking {
        val session = SessionRepository(context)
        session.saveSelectedCity("Jaipur")
        // The numeric id 7 is expected back as the string "7" from userIdFlow.
        session.saveUserSession("token-1", "Asha", 7)

        val again = reopen()
        assertEquals("token-1", again.userState.value)
        assertEquals("Asha", again.userNameFlow.first())
        assertEquals("7", again.userIdFlow.first())
        assertEquals("Jaipur", again.selectedCityFlow.first())

        // Logout clears the in-memory token at once; the reopen below shows it also cleared the
        // stored name and city.
        again.logout()
        assertNull(again.userState.value)
        val afterLogout = reopen()
        assertNull(afterLogout.userState.value)
        assertNull(afterLogout.userNameFlow.first())
        assertNull(afterLogout.selectedCityFlow.first())
    }

    @Test
    fun savingACityWithoutAreaKeepsTheSignIn() = runBlocking {
        val session = SessionRepository(context)
        session.saveUserSession("token-2", "Ravi", 9)
        // Saves Kota with area Talwandi, then Jaipur with a null area; the null has to clear the
        // stored area rather than keep Talwandi, and the sign-in must survive both saves.
        app.navigation.saveCityCoroutine(session, "Kota", "Talwandi")
        app.navigation.saveCityCoroutine(session, "Jaipur", null)

        assertEquals("Jaipur", session.selectedCityFlow.first())
        assertNull(session.selectedAreaFlow.first())
        assertEquals("Ravi", session.userNameFlow.first())
        assertEquals("token-2", reopen().userState.value)
    }

    @Test
    fun unreadableSecurePrefsAreResetAndSignalled() = runBlocking {
        SessionRepository(context).saveUserSession("token-3", "Meena", 3)
        // The master key is lost (as after a restore to another device): the file can't be read.
        SoftwareAndroidKeyStore.keys.clear()

        // The new repository cannot decrypt the old file, so it is expected to reset it and raise
        // resetEvents instead of failing.
        val session = reopen()
        assertTrue(session.resetEvents.value)
        assertNull(session.userState.value)

        session.saveUserSession("token-4", "Meena", 3)
        // Once a save is made under the new key, the file reads back normally and no reset is
        // signalled.
        val again = reopen()
        assertFalse(again.resetEvents.value)
        assertEquals("token-4", again.userState.value)
    }
}
