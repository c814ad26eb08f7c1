package com.teltara.studentapp.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.CachedResponse
import app.cache.ResponseCacheDao

/** The offline cache database (`offline_cache.db`): one table of saved API responses. */
@Database(entities = [CachedResponse::class], version = 1, exportSchema = false)
abstract class OfflineDatabase : RoomDatabase() {
    abstract fun responseCacheDao(): ResponseCacheDao
}
