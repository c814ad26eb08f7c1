package app.account.delete

import app.ScreenTest
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.main.UiActionRunner2
import app.navigation.NavActionLambda
import app.navigation.NavigationAction
import app.network.ApiClient
import com.teltara.studentapp.core.models.LoginRequest
import com.teltara.studentapp.core.models.SignupRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The profile screen alone and its delete-account dialog by password (right and wrong) against the backend stand-in. */
class ProfileScreenTest : ScreenTest() {
    private fun showProfile(name: String, token: String): SessionRepository {
        // The encrypted session store needs a keystore, and Robolectric only has the software one
        // installed here.
        SoftwareAndroidKeyStore.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val session = SessionRepository(context)
        runBlocking { session.saveUserSession(token, name, 1) }
        // The start destination is "profile"; "main" holds only a text, so reaching it shows "Main
        // tabs". The session is returned so tests can watch userState.
        compose.setContent {
            val nav = rememberNavController()
            val scope = rememberCoroutineScope()
            NavHost(nav, "profile") {
                composable("main") { Text("Main tabs") }
                composable("profile") {
                    ProfileScreen(
                        name, "Delhi", true, token, NavActionLambda(nav, 16), NavActionLambda(nav, 17),
                        UiActionRunner2(context, scope, mutableStateOf(token), session), NavActionLambda(nav, 15), {},
                        NavActionLambda(nav, 19), NavigationAction(scope, nav, session), ProfileViewModel(),
                    )
                }
            }
        }
        return session
    }

    /**
     * Matches the whole text exactly and polls for up to 5 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun profileShowsTheStandInsUser() {
        val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
        showProfile("Aarav Sharma", token)
        waitForText("student@example.com")
        compose.onNodeWithText("9876543210").assertExists()
        // A node reading just "A", the first letter of the name.
        compose.onNodeWithText("A").assertExists()
        compose.onNodeWithText("Delhi").assertExists()
    }

    /** A new user with a password (and an unverified phone), shown in the profile with the delete dialog filled in. */
    private fun deleteWithPassword(password: String): Pair<String, SessionRepository> {
        // A ten-digit number starting with 8 that differs between runs, so signup doesn't clash
        // with earlier users. For example, nanoTime ending in 000123456789 gives 8123456789.
        val phone = "8" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val email = "gone$phone@example.com"
        val token = runBlocking { ApiClient.api.signup(SignupRequest("Kabir", email, "secret12", "2004-03-01", phone = phone)).body()!!.token }
        val session = showProfile("Kabir", token)
        waitForText(email)

        // Scrolled to before the click, as the entry may lie below the visible area.
        compose.onNodeWithText("Account delete karein").performScrollTo().performClick()
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Confirm ke liye DELETE likhein").performTextInput("DELETE")
        // Only the clickable node with this text matches, so other nodes showing the same words
        // are ignored.
        compose.onNode(hasText("Hamesha ke liye delete") and hasClickAction()).performClick()
        return token to session
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndKeepsTheSession() {
        val (token, session) = deleteWithPassword("wrong-pass")
        waitForText("Wrong password")
        // The stored token is unchanged, and the profile still loads with 200, so the account is
        // untouched.
        assertEquals(token, session.userState.value)
        assertEquals(200, runBlocking { ApiClient.api.fetchProfile("Bearer $token").code() })
    }

    @Test
    fun deletingWithThePasswordSignsOutAndTheStandInForgetsTheUser() {
        val (token, session) = deleteWithPassword("secret12")
        waitForText("Main tabs")
        // The session is cleared asynchronously, so this polls until the user state is null.
        compose.waitUntil(5000) { session.userState.value == null }
        assertEquals(401, runBlocking { ApiClient.api.fetchProfile("Bearer $token").code() })
    }
}
