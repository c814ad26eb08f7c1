package app.cache

import androidx.room.RoomSQLiteQuery
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl
import java.util.concurrent.Callable

/**
 * A DAO call as Room runs it: [kind] 0 inserts [argument] (a [CachedResponse]) in a transaction;
 * kind 1 runs [argument] (the acquired key query), reads at most one row and releases the query.
 */
class QueryCallable(private val dao: ResponseCacheDao, private val argument: Any, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        val database = dao.database as OfflineDatabase_Impl
        if (kind == 0) {
            database.beginTransaction()
            try {
                (dao.insertAdapter as CachedResponseAdapter).insert(argument as CachedResponse)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            return Unit
        }
        val query = argument as RoomSQLiteQuery
        val cursor = database.query(query)
        try {
            return if (cursor.moveToFirst()) CachedResponse(
                key = cursor.getString(cursor.getColumnIndexOrThrow("key")),
                json = cursor.getString(cursor.getColumnIndexOrThrow("json")),
                savedAt = cursor.getLong(cursor.getColumnIndexOrThrow("savedAt")),
            ) else null
        } finally {
            cursor.close()
            query.release()
        }
    }
}
