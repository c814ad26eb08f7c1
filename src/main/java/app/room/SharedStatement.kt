package app.room

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.sqlite.SqliteStatement

/** Room's shared statement: one compiled statement of [createQuery], reused while it is free. */
abstract class SharedStatement(database: RoomDatabase) {
    private val shared = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = this@SharedStatement.createQuery()
    }

    protected abstract fun createQuery(): String

    fun acquire(): SqliteStatement = SqliteStatement(shared.acquire())

    fun release(statement: SqliteStatement) = shared.release(statement.sqlStatement)
}
