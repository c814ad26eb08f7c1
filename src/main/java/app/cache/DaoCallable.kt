package app.cache

import app.common.CacheQueryDispatcher
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl
import java.util.concurrent.Callable

/** A DAO write as Room runs it: [kind] 0 deletes every cached row; kind 1 runs the second pass. */
class DaoCallable(private val dao: ResponseCacheDao, private val kind: Int) : Callable<Unit> {
    override fun call() {
        val database = dao.database as OfflineDatabase_Impl
        if (kind == 1) return (dao.cacheDispatcher as CacheQueryDispatcher).run(database)
        val adapter = dao.deleteAdapter as CachedResponseAdapter
        val statement = adapter.acquire()
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            adapter.release(statement)
        }
    }
}
