package app.db

import androidx.sqlite.db.SupportSQLiteDatabase

/** The database that Room's schema readers query. */
typealias CacheHelper = SupportSQLiteDatabase
