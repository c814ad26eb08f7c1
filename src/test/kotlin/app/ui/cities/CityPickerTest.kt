/*
 * Drives the city picker screen inside a minimal NavHost with just a picker route and a main
 * route, on a cleared session. A city can be chosen through search, the popular list or the letter
 * index. Each choice must navigate to main and leave the saved city equal to the choice. Skip must
 * navigate to main with no city saved. No path may save an area. The session store is cleared
 * before and after each test because it persists across tests in the JVM.
 */
package app.ui.cities

import app.ScreenTest
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.navigation.CitySelectedAction
import com.teltara.studentapp.BmlApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config

/** The city picker screen (CitySearchScreen) on a fresh install, against the backend stand-in. */
@Config(application = BmlApplication::class)
class CityPickerTest : ScreenTest() {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Created in setup after the keystore is installed, and reused by the teardown and the
     * saved-city checks.
     */
    private lateinit var session: SessionRepository
    /**
     * Assigned inside setContent, so it is only set once the first composition has run.
     */
    private lateinit var nav: NavHostController

    /** The picker as the splash opens it with no city saved: a choice or Skip goes on to main. */
    @Before
    fun openThePicker() {
        SoftwareAndroidKeyStore.install()
        session = SessionRepository(context)
        runBlocking { session.clearSession() }
        compose.setContent {
            nav = rememberNavController()
            val scope = rememberCoroutineScope()
            NavHost(nav, "city_picker") {
                composable("city_picker") {
                    // CitySelectedAction gets the same scope, nav and session, so a pick both
                    // saves the city and navigates. The lambda that only navigates to main saves
                    // nothing, which matches the null city the Skip test expects.
                    CitySearchScreen("Apni city chunein", CitySelectedAction(scope, true, nav, session), {}, true, { nav.navigate("main") }, viewModel())
                }
                composable("main") { Text("Main tabs") }
            }
        }
        // This header text shows the picker has loaded before any test acts on it.
        waitFor("Libraries yahan available")
    }

    /** The session store outlives a test in this JVM: leave no city behind. */
    @After
    fun leaveNoCity() = runBlocking { session.clearSession() }

    /**
     * Polls the semantics tree for up to 5 seconds until at least one node carries the text.
     */
    private fun waitFor(text: String) = compose.waitUntil(5000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Types into the single editable field; onNode fails if more than one node has a set-text
     * action.
     */
    private fun search(query: String) = compose.onNode(hasSetTextAction()).performTextInput(query)

    /**
     * A null city means nothing was saved, which is what Skip expects.
     */
    private fun assertPicked(city: String?) {
        waitFor("Main tabs")
        // The pick is saved without waiting while the picker navigates on: wait for it, running the main looper.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { session.selectedCityFlow.first() } == city }
        // None of the picker paths tested here saves an area, so it must stay null.
        assertNull(runBlocking { session.selectedAreaFlow.first() })
    }

    @Test
    fun searchNarrowsTheListToTheMatchingCities() {
        // "pur" matches Jaipur and Jodhpur but not Delhi, and while results show, the "Libraries
        // yahan available" header is hidden.
        search("pur")
        waitFor("Jodhpur")
        compose.onNodeWithText("Jaipur").assertExists()
        compose.onNodeWithText("Libraries yahan available").assertDoesNotExist()
        compose.onNodeWithText("Delhi").assertDoesNotExist()
        compose.onNodeWithText("Jodhpur").performClick()
        assertPicked("Jodhpur")
    }

    @Test
    fun anEmptySearchResultShowsTheEmptyState() {
        search("zzz")
        waitFor("Koi city nahi mili.")
    }

    @Test
    fun aPopularCityIsSavedAndLeavesThePicker() {
        // Scrolls the first scrollable list until the "Popular cities" section is composed.
        // Requiring a click action picks the tappable Indore entry rather than some other node
        // with that text.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Popular cities"))
        compose.onNode(hasText("Indore") and hasClickAction()).performClick()
        assertPicked("Indore")
    }

    @Test
    fun theLetterIndexScrollsTheAToZListToARow() {
        // Jodhpur is not composed at first, so its appearance after tapping J proves the index
        // scrolled the list.
        compose.onNodeWithText("Jodhpur").assertDoesNotExist()
        compose.onNode(hasText("J") and hasClickAction()).performClick()
        waitFor("Jodhpur")
        compose.onNodeWithText("Jodhpur").performClick()
        assertPicked("Jodhpur")
    }

    @Test
    fun skipLeavesThePickerWithoutACity() {
        compose.onNodeWithText("Skip").performClick()
        assertPicked(null)
    }
}
