package app.sqlite

import androidx.sqlite.db.SupportSQLiteStatement

/** A compiled statement handed out by a shared Room statement ([app.room.SharedStatement]). */
class SqliteStatement(@JvmField val sqlStatement: SupportSQLiteStatement)
