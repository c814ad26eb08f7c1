package app.db

import androidx.sqlite.db.SupportSQLiteDatabase

/** The SQLite database that Room's wrapping databases ([app.room.DelegateHolder]) forward to. */
interface SupportDatabase : SupportSQLiteDatabase
