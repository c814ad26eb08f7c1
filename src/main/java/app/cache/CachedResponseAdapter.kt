package app.cache

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.teltara.studentapp.core.data.cache.OfflineDatabase_Impl

/**
 * The DAO's prepared statements on `cached_responses`: [kind] 1 inserts a [CachedResponse],
 * replacing the row with the same key; kind 0 deletes every row.
 */
class CachedResponseAdapter(database: OfflineDatabase_Impl?, private val kind: Int) :
    EntityInsertionAdapter<CachedResponse>(database!!) {

    override fun createQuery(): String =
        if (kind == 1) "INSERT OR REPLACE INTO `cached_responses` (`key`,`json`,`savedAt`) VALUES (?,?,?)"
        else "DELETE FROM `cached_responses`"

    override fun bind(statement: SupportSQLiteStatement, entity: CachedResponse) {
        statement.bindString(1, entity.key)
        statement.bindString(2, entity.json)
        statement.bindLong(3, entity.savedAt)
    }
}
