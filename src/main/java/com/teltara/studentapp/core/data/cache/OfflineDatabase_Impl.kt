/*
 * Gives RoomDatabase what it needs at runtime for OfflineDatabase. That is an open helper that
 * creates the single cached_responses table, an invalidation tracker watching that table, a
 * clear-all that deletes its rows, and one lazily built ResponseCacheDao that every caller shares.
 * createOpenHelper wires the schema callbacks into the sqlite factory from the
 * DatabaseConfiguration.
 */
package com.teltara.studentapp.core.data.cache

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.cache.ResponseCacheDao

/**
 * [OfflineDatabase] as Room's compiler would generate it, written by hand since the compiler is not
 * run here; Room.databaseBuilder finds it by this name.
 */
class OfflineDatabase_Impl : OfflineDatabase() {
    /**
     * by lazy builds the DAO on first request and returns that same instance afterwards; lazy's
     * default mode synchronizes the first build.
     */
    private val _responseCacheDao: ResponseCacheDao by lazy { ResponseCacheDao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate's version 1 matches the @Database version. The identity hash is passed as
        // both the current and legacy hash, and RoomOpenHelper compares it with the hash stored in
        // an existing file.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps creation harmless on a file that already has the table, and
                // key as PRIMARY KEY allows one row per key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cached_responses` (`key` TEXT NOT NULL, `json` TEXT NOT NULL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `cached_responses`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The open database is stored and given to the invalidation tracker, which needs
                // it before it can watch cached_responses.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(openCallback).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, "cached_responses")

    override fun clearAllTables() {
        // runInTransaction makes the delete a single transaction on the writable database.
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `cached_responses`") }
    }

    override fun responseCacheDao(): ResponseCacheDao = _responseCacheDao

    private companion object {
        const val IDENTITY_HASH = "e11ba216755052c93902d5ea402a8a3e"
    }
}
