package app.cache

import androidx.room.SharedSQLiteStatement
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl

/** Counts the cache rows saved before a time (bound at 1); [kind] 0 is its only statement. */
class StaleCacheCounter(database: OfflineDatabase_Impl?, kind: Int) : SharedSQLiteStatement(database!!) {
    override fun createQuery(): String = "SELECT COUNT(*) FROM `cached_responses` WHERE `savedAt` < ?"
}
