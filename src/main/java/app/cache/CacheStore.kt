package app.cache

import app.room.RoomCoroutines
import com.teltara.studentapp.core.data.cache.OfflineDatabase
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import java.lang.reflect.Type

/**
 * Room-backed cache store for API responses.
 *
 * The database is set via [database]. After that,
 * all reads/writes delegate to the SQLite table. Any failure is swallowed; a cancellation is
 * rethrown, so a cancelled load stops here instead of publishing what it fetched.
 */
object CacheStore {

    /** Singleton database reference. */
    @Volatile
    var database: OfflineDatabase? = null

    private val gson = Gson()

    /**
     * Retrieve a cached value by [key] and deserialize it into [type].
     * Returns `null` if not found, the database isn't initialized or anything fails.
     */
    suspend fun <T : Any> getCached(key: String, type: Type): CachedValue<T>? {
        // A return inside this block leaves getCached with null; any thrown exception but a
        // cancellation also yields null.
        return runCatching {
            val dao = database?.responseCacheDao() ?: return null
            val entity = dao.queryResponseByKey(key) ?: return null

            // JSON that deserializes to null counts as a miss.
            val deserialized = gson.fromJson<T>(entity.json, type) ?: return null

            CachedValue(deserialized, entity.savedAt)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }

    /**
     * Store a value under [key]. Serialises to JSON and writes it into SQLite,
     * then runs a second pass on the table.
     */
    suspend fun putCached(key: String, value: Any) {
        runCatching {
            val dao = database?.responseCacheDao()
            if (dao != null) {
                val json = gson.toJson(value)
                val entity = CachedResponse(
                    key = key,
                    json = json,
                    savedAt = System.currentTimeMillis()
                )
                // A failed write skips the second pass, since both share one runCatching.
                RoomCoroutines.execute(dao.database as OfflineDatabase_Impl, QueryCallable(dao, entity, 0))
            }
            // Both passes run only when a database is set; otherwise putCached does nothing.
            val cleanupDao = database?.responseCacheDao()
            if (cleanupDao != null) {
                RoomCoroutines.execute(cleanupDao.database as OfflineDatabase_Impl, DaoCallable(cleanupDao, 1))
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /** Wipe entire cache. */
    suspend fun clearAll() {
        runCatching {
            // Without a database, clearAll returns without touching anything.
            val dao = database?.responseCacheDao() ?: return
            RoomCoroutines.execute(dao.database as OfflineDatabase_Impl, DaoCallable(dao, 0))
        }
    }
}
