/*
 * Builds the whole city-picker list inside a LazyListScope from the states passed to the
 * constructor. The search field always comes first. After it comes either the search results or a
 * browse view, chosen on each run from searchResults and the query length. The browse view stacks
 * a location item, the nearby and library sections when they have data, popular cities, an A–Z
 * header, the grouped cities under sticky letter headers, and a loading indicator. Each section
 * receives the same scope, navigator and sessionManager.
 */
package app.ui.cities

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.main.ItemKeyMapper
import app.main.PermissionCheckAction
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityResult
import com.teltara.studentapp.core.models.CityWithLibraries
import com.teltara.studentapp.core.models.NearbyCity
import kotlinx.coroutines.CoroutineScope

class SearchResultsContent(private val query: MutableState<String>, private val scope: CoroutineScope, private val navigator: CitySelectedAction, private val sessionManager: SessionRepository, private val searching: State<Boolean>, private val searchResults: State<List<CityResult>?>, private val locator: PermissionCheckAction, private val locating: MutableState<Boolean>, private val locError: MutableState<String?>, private val nearbyCities: State<List<NearbyCity>>, private val citiesWithLibraries: State<List<CityWithLibraries>>, private val groupedCities: State<Map<String, List<CityListItem>>>, private val loading: State<Boolean>, private val cityList: State<List<CityListItem>>) {
    /**
     * The opt-in is required because stickyHeader below is an experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    fun LazyListScope.content() {
        item(contentType = "search") {
            with(SearchFieldItem(query, scope, navigator, sessionManager, searching)) { Content() }
        }
        when {
            // Results show only when they exist and the trimmed query has at least two characters.
            // A one-letter query such as "a" falls to the browse view even if older results
            // remain.
            searchResults.value != null && query.value.trim().length >= 2 -> {
                val results = searchResults.value!!
                // A finished search with no matches shows the empty state, not the browse view.
                if (results.isEmpty()) {
                    item(contentType = "empty", content = SearchComposables.emptyState)
                } else {
                    // Each key lambda asserts non-null, so a result that ItemKeyMapper maps to
                    // null throws.
                    items(count = results.size, key = { ItemKeyMapper(4).invoke(results[it])!! }, contentType = { ItemKeyMapper(5).invoke(results[it]) }) { i ->
                        LibraryListContent(results, scope, navigator, sessionManager, 2)(this, i)
                    }
                }
            }
            else -> {
                item(contentType = "auto_detect") {
                    LocationErrorItem(locator, locating, locError)
                }
                // The nearby and library sections are skipped entirely while their lists are
                // empty.
                if (nearbyCities.value.isNotEmpty()) {
                    item(contentType = "nearby") {
                        NearbySection(nearbyCities, scope, navigator, sessionManager)(this)
                    }
                }
                if (citiesWithLibraries.value.isNotEmpty()) {
                    item(contentType = "cities_with_libs") {
                        LibrariesSection(citiesWithLibraries, scope, navigator, sessionManager)(this)
                    }
                }
                item(contentType = "popular") {
                    PopularCitiesItem(scope, navigator, sessionManager)(this)
                }
                item(contentType = "az_header", content = SearchComposables.alphabet)
                // Each map entry adds a sticky header keyed hdr_ plus its letter, then its cities.
                // The map's iteration order sets the letter order.
                groupedCities.value.forEach { (letter, citiesInGroup) ->
                    stickyHeader(key = "hdr_$letter", contentType = "letter_header") {
                        StickyLetterHeader(letter)(this, 0)
                    }
                    items(count = citiesInGroup.size, key = { ItemKeyMapper(6).invoke(citiesInGroup[it])!! }, contentType = { ItemKeyMapper(7).invoke(citiesInGroup[it]) }) { i ->
                        LibraryListContent(citiesInGroup, scope, navigator, sessionManager, 3)(this, i)
                    }
                }
                // The spinner shows only while loading and before any city has arrived. Once
                // cityList has entries, further loading adds no indicator.
                if (loading.value && cityList.value.isEmpty()) {
                    item(contentType = "loading", content = SearchComposables.loadingIndicator)
                }
            }
        }
    }
}
