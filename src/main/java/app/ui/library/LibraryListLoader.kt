package app.ui.library

import app.cache.CacheStore
import app.network.fetchLibraries
import app.util4.AppHelpers
import com.teltara.studentapp.core.models.Library
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Loads one page of libraries, using (and seeding) the shared CacheStore, then publishes state. */
class LibraryListLoader(
    private val query: String?,
    private val address: String?,
    private val extraKey: String?,      // extra request parameter, also part of the cache key
    private val repository: LibraryViewModel,
    private val authToken: String?,
    private val pageNumber: Int,
) {
    suspend operator fun CoroutineScope.invoke() {
        // "nearby" and blank queries are sent as no query, so they share one cache key.
        val q = query.takeIf { !it.isNullOrBlank() && it != "nearby" }
        val city = address.takeIf { !it.isNullOrBlank() }
        // Cache key for this query; the city filter is applied client-side.
        val cacheKey = "libraries:${q.orEmpty().lowercase()}:${extraKey.orEmpty()}"

        // For a city-filtered view, filter the cached list client-side.
        var memory = CacheStore.getCached<List<Library>>(cacheKey, repository.libraryListType)?.value
        if (memory != null && !city.isNullOrBlank()) {
            val c = city.lowercase()
            memory = memory.filter { it.name.lowercase().contains(c) || it.address.lowercase().contains(c) }
        }
        // With the same key and city and a Success already shown, the state is not reset to cached
        // or Loading, so the current list stays on screen.
        val unchanged = cacheKey == repository.searchQuery && city == repository.selectedCity &&
            repository.librariesState.value is LibraryUiState.Success
        // This must be assigned after the comparison above. searchQuery holds the cache key, not
        // the raw query.
        repository.searchQuery = cacheKey
        repository.selectedCity = city
        if (!unchanged) {
            repository.librariesState.value = memory?.let { LibraryUiState.Success(it, fromCache = true) }
                ?: InitialLibrariesState.INSTANCE
        }
        repository.isLoadingSource.value = true
        try {
            val response = repository.api.fetchLibraries(authToken?.let { "Bearer $it" }, q, city, extraKey, pageNumber)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val data = body.libraries
                // Only seed the shared cache for the unfiltered first page.
                if (city == null && pageNumber == 1) {
                    // The key omits city and page, so caching a filtered or later page would
                    // replace the full first page.
                    CacheStore.putCached(cacheKey, data)
                }
                repository.librariesState.value = LibraryUiState.Success(data, totalPages = body.pagination.totalPages)
            } else if (memory == null) {
                val errorBody = response.errorBody()?.string()
                repository.librariesState.value = LibraryUiState.Error(AppHelpers.extractMessage(errorBody))
            }
            // else: keep showing the cached list.
        } catch (e: Exception) {
            // Cancellation is rethrown so a superseded load stops instead of publishing an error
            // or the cached list.
            if (e is CancellationException) throw e
            // Network failed — fall back to the cached list if we have one.
            repository.librariesState.value = memory?.let { LibraryUiState.Success(it, fromCache = true) }
                ?: LibraryUiState.Error(AppHelpers.getErrorMessage(e))
        } finally {
            // Only the job still stored as loadJob clears the loading flag, so an older load
            // cannot hide a newer load's indicator.
            if (repository.loadJob == this.coroutineContext[Job]) {
                repository.isLoadingSource.value = false
            }
        }
    }
}
