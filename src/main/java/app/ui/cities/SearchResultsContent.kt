package app.ui.cities

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.main.ItemKeyMapper
import app.main.LocationHelper
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import kotlinx.coroutines.CoroutineScope

class SearchResultsContent(private val query: MutableState<String>, private val scope: CoroutineScope, private val navigator: CitySelectedAction, private val sessionManager: SessionRepository, private val searching: State<Boolean>, private val searchResults: State<List<LocationData>?>, private val locator: LocationHelper, private val locating: MutableState<Boolean>, private val locError: MutableState<String?>, private val nearbyCities: State<List<NearbyCity>>, private val citiesWithLibraries: State<List<SupportedCity>>, private val groupedCities: State<Map<String, List<SupportedCity>>>, private val loading: State<Boolean>, private val cityList: State<List<SupportedCity>>) {
    @OptIn(ExperimentalFoundationApi::class)
    fun LazyListScope.content() {
        item(contentType = "search") {
            // The search field is always the first item, whether results or the browse sections
            // follow.
            with(SearchFieldItem(query, scope, navigator, sessionManager, searching)) { Content() }
        }
        when {
            // Results appear only for trimmed queries of two or more characters, the same
            // threshold the search uses. A shorter query falls back to the browse sections even if
            // old results are still held.
            searchResults.value != null && query.value.trim().length >= 2 -> {
                val results = searchResults.value!!
                if (results.isEmpty()) {
                    item(contentType = "empty", content = SearchComposables.emptyState)
                } else {
                    // Keys must be unique within the list, because lazy lists throw on duplicate
                    // keys.
                    items(count = results.size, key = { ItemKeyMapper(4).invoke(results[it]) }, contentType = { ItemKeyMapper(5).invoke(results[it]) }) { i ->
                        with(ListRowContent(results, scope, navigator, sessionManager, 2)) { Content(i) }
                    }
                }
            }
            else -> {
                item(contentType = "auto_detect") {
                    with(LocationErrorItem(locator, locating, locError)) { Content() }
                }
                // Empty nearby and library sections are left out entirely, with no placeholder
                // row.
                if (nearbyCities.value.isNotEmpty()) {
                    item(contentType = "nearby") {
                        with(NearbySection(nearbyCities, scope, navigator, sessionManager)) { Content() }
                    }
                }
                if (citiesWithLibraries.value.isNotEmpty()) {
                    item(contentType = "cities_with_libs") {
                        with(LibrariesSection(citiesWithLibraries, scope, navigator, sessionManager)) { Content() }
                    }
                }
                item(contentType = "popular") {
                    with(PopularCitiesItem(scope, navigator, sessionManager)) { Content() }
                }
                item(contentType = "az_header", content = SearchComposables.alphabet)
                // Each letter gets a sticky header followed by its cities. The "hdr_" prefix keeps
                // header keys apart from row keys in the same list.
                groupedCities.value.forEach { (letter, citiesInGroup) ->
                    stickyHeader(key = "hdr_$letter", contentType = "letter_header") { index ->
                        with(StickyLetterHeader(letter)) { Content(index) }
                    }
                    items(count = citiesInGroup.size, key = { ItemKeyMapper(6).invoke(citiesInGroup[it]) }, contentType = { ItemKeyMapper(7).invoke(citiesInGroup[it]) }) { i ->
                        with(ListRowContent(citiesInGroup, scope, navigator, sessionManager, 3)) { Content(i) }
                    }
                }
                // The spinner shows only while nothing is loaded yet, so a reload over an existing
                // list does not add it.
                if (loading.value && cityList.value.isEmpty()) {
                    item(contentType = "loading", content = SearchComposables.loadingIndicator)
                }
            }
        }
    }
}
