package app.cache

import androidx.room.SharedSQLiteStatement
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl

/** Deletes the cache rows saved before a time (bound at 1); [kind] 0 is its only statement. */
class CacheFlusher(database: OfflineDatabase_Impl?, kind: Int) : SharedSQLiteStatement(database!!) {
    override fun createQuery(): String = "DELETE FROM `cached_responses` WHERE `savedAt` < ?"
}
