package app.common

import androidx.room.RoomDatabase
import app.cache.CacheFlusher
import app.cache.StaleCacheCounter
import java.util.concurrent.TimeUnit

/**
 * The cache's second pass after a write: rows saved more than [maxAgeDays] days ago are counted
 * with [loader] and, if there are any, deleted with [flusher] (inside a transaction when
 * [inTransaction]).
 */
class CacheQueryDispatcher(
    private val maxAgeDays: Int,
    private val loader: StaleCacheCounter,
    private val inTransaction: Boolean,
    private val flusher: CacheFlusher,
) {
    fun run(database: RoomDatabase) {
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(maxAgeDays.toLong())
        val count = loader.acquire()
        val stale = try {
            count.bindLong(1, cutoff)
            count.simpleQueryForLong()
        } finally {
            loader.release(count)
        }
        if (stale == 0L) return
        val delete = flusher.acquire()
        try {
            delete.bindLong(1, cutoff)
            if (inTransaction) database.runInTransaction { delete.executeUpdateDelete() } else delete.executeUpdateDelete()
        } finally {
            flusher.release(delete)
        }
    }
}
