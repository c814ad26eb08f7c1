package app.cache

import android.database.sqlite.SQLiteDatabase

/** Holds the wrapper of the open framework database, so the same wrapper is handed out again. */
class DatabaseRefHolder(var impl: WrappedDatabase? = null)

/** A framework [SQLiteDatabase] as the open helper wraps it. */
class WrappedDatabase(val database: SQLiteDatabase)
