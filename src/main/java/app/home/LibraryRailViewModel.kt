/*
 * Loads the library lists behind the home rails and exposes them as one StateFlow map keyed by
 * sort string. updateRails takes the current city and rail sections and starts one coroutine per
 * distinct sort. Each coroutine first shows a cached list, then requests up to the largest
 * priority for that sort and replaces the cached list with the network result. A call with a
 * different city clears everything and cancels pending loads. Failed requests leave whatever list
 * is already shown.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.CacheStore
import app.config.LibrariesRailSection
import app.network.ApiClient
import app.network.fetchLibraries
import com.teltara.studentapp.core.models.Library
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.lang.reflect.Type

class LibraryRailViewModel : ViewModel() {

    private val api = ApiClient.api
    private val railsState = MutableStateFlow<Map<String, List<Library>>>(emptyMap())
    /**
     * Starts null, so a first call with a null city does not count as a city change.
     */
    private var railsCity: String? = null

    /**
     * The element type is built at runtime because generic type arguments are erased, and the
     * cache read needs it to rebuild a List<Library>.
     */
    private val listType: Type = object : TypeToken<List<Library>>() {}.type

    fun updateRails(city: String?, rails: List<LibrariesRailSection>) {
        // A city change drops all rails and cancels their loads so lists from the previous city are
        // not shown; calls with the same city keep what is already shown.
        if (city != railsCity) {
            railsCity = city
            // This cancels every coroutine in viewModelScope, not only rail loads.
            viewModelScope.coroutineContext.cancelChildren()
            railsState.value = emptyMap()
        }

        // Sections that share a sort share one fetch and one list: two "rating" sections with
        // priorities 5 and 10 cause one request with limit 10.
        rails.groupBy { it.sort }.forEach { (sort, grouped) ->
            val priority = grouped.maxOf { it.priority }
            viewModelScope.launch {
                // Show the cached rail first, then refresh it from the network.
                val cacheKey = "rail:${city.orEmpty().lowercase()}:$sort"
                val cached = CacheStore.getCached<List<Library>>(cacheKey, listType)
                if (cached != null) {
                    // The cached list only fills a missing entry, so it never overwrites a list
                    // already set by a network result.
                    railsState.update { current ->
                        if (sort in current) current else current + (sort to cached.value)
                    }
                }

                val response = runCatching {
                    api.fetchLibraries(
                        city = city,
                        sort = sort,
                        limit = priority,
                    )
                }.getOrNull()

                // A thrown request, a non-success response or a missing body ends this coroutine
                // without touching the shown list.
                val list = response?.takeIf { it.isSuccessful }?.body()?.libraries ?: return@launch
                CacheStore.putCached(cacheKey, list)
                railsState.update { it + (sort to list) }
            }
        }
    }

    val rails: StateFlow<Map<String, List<Library>>> = railsState.asStateFlow()
}
