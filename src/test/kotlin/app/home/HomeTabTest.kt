/*
 * Draws HomeScreen in a bare ComponentActivity, with a NavHost and a fixed config parsed from
 * JSON, against BackendServer and an in-memory Room cache. showHome destroys any earlier activity
 * and composes a new one. A test can therefore show the home twice, once online and once with the
 * backend stopped, and the second showing has to rely on the cache. setUp starts the backend and
 * opens the cache; tearDown starts the backend again and closes the cache.
 */
package app.home

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheStore
import app.config.AppConfigParser
import app.config.LocalAppConfig
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.data.cache.OfflineDatabase
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The home tab (HomeScreen as the main tabs show it) against the backend stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2400dp")
class HomeTabTest {

    /**
     * An empty rule, because showHome sets the content on an activity it builds itself; the rule
     * only finds and drives that content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val port = URI(BuildConfig.API_BASE_URL).port
    /**
     * Five sections in a fixed order; the promo card links to library 3, which
     * libraryLinkOpensTheLibraryPage follows to its page.
     */
    private val config = AppConfigParser.parse(
        """{"version": 1, "config": {"home": {"sections": [
          {"id": "header", "type": "header", "greeting": "Welcome {name}!"},
          {"id": "search", "type": "search", "placeholder": "Search"},
          {"id": "rail", "type": "libraries_rail", "title": "Naye in {city}", "sort": "new", "limit": 1},
          {"id": "promo", "type": "promo_card", "title": "Library 3 dekhein", "link": "bml://library/3"},
          {"id": "all", "type": "libraries_list", "title": "Sab libraries", "sort": "newest"}]}}}""",
    )
    /**
     * Assigned inside the composition, so it can only be read after showHome has composed.
     */
    private lateinit var nav: NavHostController
    /**
     * Kept so the next showHome can pause, stop and destroy the previous activity before building
     * a new one.
     */
    private var shown: ActivityController<ComponentActivity>? = null

    @Before
    fun setUp() {
        BackendServer.start(port)
        // In-memory, so each test starts with an empty cache, and only that test's own loads fill
        // it.
        CacheStore.database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), OfflineDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        // Started again here because some tests stop the backend and would otherwise leave it down
        // for the next test.
        BackendServer.start(port)
        CacheStore.database?.close()
        CacheStore.database = null
    }

    /** The main tabs' home for a saved city (null: the city picker was skipped). */
    private fun showHome(city: String?) {
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent {
            nav = rememberNavController()
            CompositionLocalProvider(LocalAppConfig provides config) {
                NavHost(nav, "home") {
                    composable("home") {
                        // With the greeting "Welcome {name}!" and the name Demo Student, the test
                        // expects "Welcome Demo!", so only the first word of the name is shown.
                        HomeScreen(city, null, null, "Demo Student", NavCallbacks(nav, 1), NavActionLambda(nav, 15),
                            { NavCallbacks(nav, 1)(it.id) }, {}, {})
                    }
                    composable("library/{libraryId}") { Text("library page ${it.arguments?.getString("libraryId")}") }
                }
            }
        }
    }

    /**
     * Matches substrings and waits up to 10 s, so for example waitFor("5 mili") is also met by "5
     * mili · saved copy".
     */
    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    @Test
    fun homeShowsTheRailAndTheSavedCitysLibraries() {
        showHome("Jaipur")
        waitFor("Welcome Demo!")
        waitFor("Naye in Jaipur")
        waitFor("3 mili")
        // Each Jaipur library shows twice (a rail card and a list card); no other city's shows.
        compose.onAllNodesWithText("Saraswati Study Point").assertCountEquals(2)
        compose.onAllNodesWithText("Girls Gyan Kendra").assertCountEquals(2)
        compose.onNodeWithText("Toppers Den").assertDoesNotExist()
    }

    @Test
    fun searchNarrowsTheList() {
        showHome("Jaipur")
        waitFor("3 mili")
        // The field is found by its test tag home_search; typing "gyan" should leave exactly one
        // match in the list.
        compose.onNodeWithTag("home_search").performTextInput("gyan")
        waitFor("\"gyan\" ke results")
        waitFor("1 mili")
        // List cards show the address, rail cards don't.
        compose.onNodeWithText("45 Vaishali Nagar Main Road", substring = true).assertExists()
        compose.onNodeWithText("12 Gopalpura Bypass", substring = true).assertDoesNotExist()
    }

    @Test
    fun pullToRefreshReloadsOnceTheBackendIsBack() {
        // Stopped before the first load, so the screen can only show its retry message; after the
        // restart, the swipe has to reload both the list and the rail.
        BackendServer.stop()
        showHome("Jaipur")
        waitFor("Dobara koshish karein")
        BackendServer.start(port)
        compose.onRoot().performTouchInput { swipeDown() }
        waitFor("3 mili")
        waitFor("Naye in Jaipur")
    }

    @Test
    fun cachedListShowsWhileTheBackendIsDown() {
        // A null city shows the libraries of every city; this online load is what fills the cache
        // used below.
        showHome(null)
        waitFor("5 mili")
        BackendServer.stop()
        // A new activity while the backend is down: the count now comes from the cache and carries
        // the saved-copy mark.
        showHome(null)
        waitFor("5 mili · saved copy")
        compose.onNodeWithText("Plot 3, Talwandi Circle", substring = true).assertExists()
    }

    @Test
    fun libraryLinkOpensTheLibraryPage() {
        showHome("Jaipur")
        waitFor("Library 3 dekhein")
        compose.onNodeWithText("Library 3 dekhein").performClick()
        waitFor("library page 3")
        // The destination's route is the pattern with its placeholder; the actual id 3 is checked
        // through the printed text above.
        assertEquals("library/{libraryId}", nav.currentDestination?.route)
    }
}
