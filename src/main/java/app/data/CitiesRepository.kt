/*
 * Holds the city list in two flows that publish always sets together. refresh first shows the file
 * copy, then asks the server with the saved ETag. On success it publishes the new body and stores
 * it with its new ETag.
 */
package app.data

import android.content.Context
import app.network.ApiClient
import com.google.gson.Gson
import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The city list from `places/cities/all`, kept in a file with its ETag so that a 304 or an offline
 * start reuses the last list. [libraries] are the cities that have at least one library.
 */
class CitiesRepository(private val context: Context) {
    private val _cities = MutableStateFlow<List<CityListItem>>(emptyList())
    val cities: StateFlow<List<CityListItem>> = _cities.asStateFlow()
    private val _libraries = MutableStateFlow<List<CityListItem>>(emptyList())
    val libraries: StateFlow<List<CityListItem>> = _libraries.asStateFlow()

    private val listFile get() = File(context.filesDir, "cities_all.json")
    private val etagFile get() = File(context.filesDir, "cities_all.etag")

    suspend fun refresh() = withContext(Dispatchers.IO) {
        // The file is parsed only while nothing is published yet, so a repeated refresh does not
        // parse it again.
        if (_cities.value.isEmpty() && listFile.exists()) publish(listFile.readText())
        // Failures inside this block are swallowed, and the published lists stay as they were.
        runCatching {
            // The ETag is sent only when the list file exists too, so a 304 always has a stored
            // list to fall back on.
            val response = ApiClient.api.fetchAllCities(etagFile.takeIf { it.exists() && listFile.exists() }?.readText())
            val body = response.body()?.string()
            // A 304 lies outside 200–299, so it skips this branch and the file's list stays
            // published.
            if (response.isSuccessful && body != null) {
                publish(body)
                listFile.writeText(body)
                response.headers()["ETag"]?.let { etagFile.writeText(it) }
            }
        }
    }

    private fun publish(json: String) {
        val list = Gson().fromJson(json, CityListResponse::class.java).items
        _cities.value = list
        _libraries.value = list.filter { it.libraries > 0 }
    }
}
