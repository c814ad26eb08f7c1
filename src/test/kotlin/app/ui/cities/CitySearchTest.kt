/*
 * Tests the picker's search and location steps without any UI, calling CitySearchTask and
 * DetectCurrentLocation directly against a local BackendServer. Search results are read from the
 * view model's searchResultsFlow. Before the city list is refreshed, a search is answered by the
 * API; after the refresh it is matched against the local list. The location step is given fixed
 * coordinates. It must save the city and area, fill the nearby libraries and navigate from the
 * picker to main.
 */
package app.ui.cities

import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.navigation.CitySelectedAction
import backend.BackendServer
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.BuildConfig
import java.net.URI
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The picker's search and location steps through its own classes, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class)
class CitySearchTest {
    companion object {
        /**
         * Started once for the class; both tests read from the same server.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val context = ApplicationProvider.getApplicationContext<BmlApplication>()
    /**
     * JUnit creates a new test instance for each test method, so each test starts with a fresh
     * view model and no local list.
     */
    private val viewModel = CitySearchViewModel(context)

    private fun search(query: String) = runBlocking {
        CitySearchTask(viewModel, query).run()
        // Null if the task set no results; otherwise the names in the order the view model gives
        // them.
        viewModel.searchResultsFlow.value?.map { it.name }
    }

    @Test
    fun searchNarrowsTheListAndFallsBackToTheApi() {
        // No local list yet: the search asks places/cities.
        assertEquals(listOf("Kota"), search("kot"))
        // Loading the full list switches later searches from the API to local matching.
        runBlocking { viewModel.citiesRepository.refresh() }
        // Of the ten cities, only Ajmer starts with "a", so it leads the next result. The other
        // five contain "a" and follow it.
        assertEquals(10, viewModel.cities.value.size)
        // Enough local matches: names starting with the query first, then names containing it.
        assertEquals(listOf("Ajmer", "Bhopal", "Jaipur", "Kota", "Patna", "Prayagraj"), search("a"))
    }

    /** The fused location can't answer here: the step after it runs from given coordinates. */
    @Test
    fun detectedCoordinatesSaveTheCityAndAreaAndFillNearbyCities() = runBlocking {
        SoftwareAndroidKeyStore.install()
        // Cleared first because the session store persists across tests in this JVM.
        val session = SessionRepository(context).apply { clearSession() }
        val nav = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            // A bare graph with just the two routes the selection action moves between:
            // city_picker to main.
            graph = createGraph(startDestination = "city_picker") { composable("city_picker") {}; composable("main") {} }
        }
        val error = mutableStateOf<String?>(null)
        coroutineScope {
            // The detector writes into the view model's nearby state and reports failures through
            // error. The CitySelectedAction it holds saves the choice and navigates.
            val detect = DetectCurrentLocation(context, viewModel.nearby, error, mutableStateOf(true), this, CitySelectedAction(this, true, nav, session), session)
            // 0,0 resolves to no city, so only the error message is set and no navigation happens.
            detect.select(0.0, 0.0)
            assertEquals("City not found. Pick from list.", error.value)
            // On this server these coordinates resolve to Kota with the area Talwandi, which the
            // asserts below expect.
            detect.select(25.142, 75.845)
        }
        assertEquals("main", nav.currentDestination?.route)
        assertEquals("Kota" to "Talwandi", session.selectedCityFlow.first() to session.selectedAreaFlow.first())
        // Only the first three nearby libraries are checked, with Kota first.
        assertEquals(listOf("Kota", "Ajmer", "Jaipur"), viewModel.nearby.libraries.value.map { it.name }.take(3))
        // Leaves no city behind for later tests in the JVM.
        session.clearSession()
    }
}
