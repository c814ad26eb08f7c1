package app.room

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs a DAO write as Room's generated suspend DAO methods do: off the caller's thread, in a transaction. */
object RoomCoroutines {
    suspend fun <R> execute(db: RoomDatabase, callable: Callable<R>): R = CoroutinesRoom.execute(db, true, callable)
}
