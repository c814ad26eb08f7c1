package app.ui.cities

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.BuildConfig
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The picker's search through its view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class)
class CitySearchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val viewModel = CitySearchViewModel(ApplicationProvider.getApplicationContext<BmlApplication>())

    private fun search(query: String) = runBlocking {
        CitySearchTask(viewModel, query).run()
        viewModel.searchResultsFlow.value?.map { it.name }
    }

    @Test
    fun searchNarrowsTheListAndFallsBackToTheApi() {
        // No local list yet: the search asks places/cities.
        assertEquals(listOf("Kota"), search("kot"))
        runBlocking { viewModel.citiesRepository.refresh() }
        assertEquals(10, viewModel.cities.value.size)
        // Enough local matches: names starting with the query first, then names containing it.
        assertEquals(listOf("Ajmer", "Bhopal", "Jaipur", "Kota", "Patna", "Prayagraj"), search("a"))
    }

    @Test
    fun anEmptySearchResultIsAnEmptyListNotAFailure() {
        runBlocking { viewModel.citiesRepository.refresh() }
        assertEquals(emptyList<String>(), search("zzz"))
    }
}
