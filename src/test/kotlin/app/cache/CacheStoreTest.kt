/*
 * Runs CacheStore against a Room OfflineDatabase built fresh before each test and closed and
 * detached afterwards. Values are written with putCached and read back with getCached, using the
 * given type to rebuild them. One test inserts a week-old row directly in SQL to show that any
 * write removes entries older than six days. The last test shows that cancelled coroutines stop at
 * the cache calls.
 */
package app.cache

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.reflect.TypeToken
import com.teltara.studentapp.core.data.cache.OfflineDatabase
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CacheStoreTest {
    /**
     * A data class, so the equality checks compare ids and names.
     */
    data class Item(val id: Int, val name: String)

    /**
     * A TypeToken keeps the list's element type, which a plain class literal would lose to
     * erasure.
     */
    private val listType = object : TypeToken<List<Item>>() {}.type

    @Before
    fun openDatabase() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        CacheStore.database = Room.databaseBuilder(context, OfflineDatabase::class.java, "offline_cache.db").build()
    }

    @After
    fun closeDatabase() {
        CacheStore.database?.close()
        // Detached after closing, so no later test can use a closed database.
        CacheStore.database = null
    }

    @Test
    fun putGetReplaceAndClear() = runBlocking {
        assertNull(CacheStore.getCached<List<Item>>("rail:jaipur:popular", listType))

        CacheStore.putCached("rail:jaipur:popular", listOf(Item(1, "Gyan Library")))
        // Writes under the same key replace each other, so only the second list is kept.
        CacheStore.putCached("rail:jaipur:popular", listOf(Item(2, "Vidya Kendra")))
        CacheStore.putCached("user:profile", Item(7, "Asha"))

        assertEquals(listOf(Item(2, "Vidya Kendra")), CacheStore.getCached<List<Item>>("rail:jaipur:popular", listType)?.value)
        assertEquals(Item(7, "Asha"), CacheStore.getCached<Item>("user:profile", Item::class.java)?.value)

        CacheStore.clearAll()
        assertNull(CacheStore.getCached<Item>("user:profile", Item::class.java))
    }

    @Test
    fun aWriteDropsEntriesOlderThanSixDays() = runBlocking {
        // Seven days ago in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000 before now.
        val old = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
        // Raw SQL sets savedAt directly, which putCached does not allow.
        CacheStore.database!!.openHelper.writableDatabase.execSQL(
            "INSERT INTO cached_responses (`key`, json, savedAt) VALUES (?, ?, ?)",
            arrayOf<Any>("library_page:4", "{\"id\":4,\"name\":\"Old\"}", old),
        )
        // Reading an old entry still returns it, so age alone does not remove a row until
        // something is written.
        assertEquals(Item(4, "Old"), CacheStore.getCached<Item>("library_page:4", Item::class.java)?.value)

        // This write removes the seven-day-old row, because it is older than the six-day limit.
        CacheStore.putCached("library_page:5", Item(5, "New"))
        assertNull(CacheStore.getCached<Item>("library_page:4", Item::class.java))
        assertEquals(Item(5, "New"), CacheStore.getCached<Item>("library_page:5", Item::class.java)?.value)
    }

    @Test
    fun aCancelledLoadStopsAtTheCacheInsteadOfGoingOn() = runBlocking {
        val steps = mutableListOf<String>()
        launch {
            // The job is cancelled before the cache call, so the test expects that call to end the
            // coroutine.
            coroutineContext.job.cancel() // another city was picked
            CacheStore.putCached("libraries::newest", listOf(Item(1, "Gyan Library")))
            steps += "published after the write"
        }.join()
        launch {
            coroutineContext.job.cancel()
            CacheStore.getCached<List<Item>>("libraries::newest", listType)
            steps += "went on after the read"
        }.join()
        // Neither step was recorded, so both cancelled coroutines stopped at their cache call.
        assertEquals(emptyList<String>(), steps)
    }
}
