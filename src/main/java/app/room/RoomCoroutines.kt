package app.room

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/** Room's pooled query statement, under the name the cache DAO uses. */
typealias RoomSQL = RoomSQLiteQuery

/** Room's database base class, under the name the cache DAO uses. */
typealias RoomDatabaseWrapper = RoomDatabase

/** Runs a DAO write as Room's generated suspend DAO methods do: off the caller's thread, in a transaction. */
object RoomCoroutines {
    suspend fun <R> execute(db: RoomDatabase, callable: Callable<R>): R = CoroutinesRoom.execute(db, true, callable)
}
