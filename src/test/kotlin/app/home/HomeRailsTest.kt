/*
 * Checks that the home tab's rail view model loads a city's libraries from BackendServer and
 * writes them to the offline cache. The backend starts once for the whole class. Each test opens a
 * fresh Room database in CacheStore before it runs, then closes and clears it afterwards. So the
 * cache lookup at the end of the test can only find what the rail itself stored.
 */
package app.home

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheStore
import app.config.LibrariesRailSection
import backend.BackendServer
import com.google.gson.reflect.TypeToken
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.data.cache.OfflineDatabase
import com.teltara.studentapp.core.models.Library
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home tab's library rails for the saved city, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeRailsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    @Before
    fun openCache() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A file-backed database; closeCache closes it and sets CacheStore.database back to null,
        // so no test sees a database left open by another.
        CacheStore.database = Room.databaseBuilder(context, OfflineDatabase::class.java, "offline_cache.db").build()
    }

    @After
    fun closeCache() {
        CacheStore.database?.close()
        CacheStore.database = null
    }

    @Test
    fun railShowsTheSavedCitysLibrariesAndIsCached() {
        val rails = LibraryRailViewModel()
        // The limit is 5, yet the test expects three libraries back for Jaipur, so the rail
        // returns what the backend has rather than padding to the limit.
        rails.updateRails("Jaipur", listOf(LibrariesRailSection("top", "Top in {city}", "top_rated", 5)))
        var shown: List<Library>? = null
        // Polls up to 200 rounds of 20 ms (about 4 s), each time running queued main-looper work
        // so results posted to the main thread reach rails; once the top_rated entry is set, the
        // sleep is skipped.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = rails.rails.value["top_rated"]
            if (shown != null) return@repeat
            Thread.sleep(20)
        }
        val libraries = shown!!
        assertEquals(3, libraries.size)
        assertTrue(libraries.all { it.city == "Jaipur" })
        val cached = runBlocking {
            // The expected key is "rail:", then the city in lower case, then the rail's sort; the
            // TypeToken keeps the list's element type so Gson can rebuild Library objects.
            CacheStore.getCached<List<Library>>("rail:jaipur:top_rated", object : TypeToken<List<Library>>() {}.type)
        }
        assertEquals(libraries.map { it.id }, cached!!.value.map { it.id })
    }
}
