package app.cache

import android.database.sqlite.SQLiteDatabase

/** Holds the wrapper of the open framework database, so the same wrapper is handed out again. */
class Cache(var impl: CacheImpl? = null)

/** A framework [SQLiteDatabase] as the open helper wraps it. */
class CacheImpl(val database: SQLiteDatabase)
