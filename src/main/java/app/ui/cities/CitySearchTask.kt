/*
 * Runs one debounced city search for a view model. It matches names from the cached city list
 * first and asks the remote API only when fewer than five local matches exist. Results and the
 * loading flag are written straight into the view model's mutable flows, and the finally block
 * clears loading once the search has started.
 */
package app.ui.cities

import app.network.ApiClient
import com.teltara.studentapp.core.models.CityResult
import kotlinx.coroutines.delay

class CitySearchTask(
    private val viewModel: CitySearchViewModel,
    private val query: String
) {
    suspend fun run() {
        // Debounce before searching
        delay(300)
        // Loading is set only after the delay, so a run cancelled during the wait never touches
        // the flag.
        viewModel._loading.value = true
        try {
            // Matching compares lowercased names with the lowercased, trimmed query, but the API
            // call below gets the trimmed query in its original case.
            val q = query.trim().lowercase()

            val cities = viewModel.citiesRepository.cities.value
            // Names starting with the query
            val localMatches = cities
                .filter { it.name.lowercase().startsWith(q) }
                .sortedWith(CityOrderComparator(kind = 1))

            // Names containing the query but not starting with it
            val containsMatches = cities
                .filter { city ->
                    !city.name.lowercase().startsWith(q) && city.name.lowercase().contains(q)
                }
                .sortedWith(CityOrderComparator(kind = 2))

            // Prefix matches come first, then contains-only matches, capped at 20 in total.
            val localResults = (localMatches + containsMatches).take(20).map { city ->
                CityResult(
                    city.name,
                    city.state ?: "",
                    city.name.lowercase().replace(" ", "-")
                )
            }

            // Five or more local hits skip the network. For example, 3 prefix matches plus 1
            // contains match give 4, so the API is queried, and if it returns nothing or fails,
            // those 4 are shown.
            if (localResults.size >= 5) {
                viewModel._searchResults.value = localResults
                return
            }

            try {
                val response = ApiClient.api.searchCities(query.trim())
                val remoteList = if (response.isSuccessful) {
                    response.body() ?: emptyList()
                } else emptyList()

                viewModel._searchResults.value = remoteList.ifEmpty { localResults.ifEmpty { emptyList() } }
            } catch (e: Exception) {

                viewModel._searchResults.value = localResults.ifEmpty { emptyList() }

            }

        } catch (e: Exception) {
            // Null, unlike an empty list, marks a failure outside the remote call.
            viewModel._searchResults.value = null
        } finally {

            viewModel._loading.value = false

        }
    }
}
