/*
 * Room row holding one serialized JSON response per unique key; GET_BY_KEY_QUERY binds that key as
 * its only parameter.
 */
package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cached_responses")
data class CachedResponse(
    @PrimaryKey val key: String,
    val json: String,
    val savedAt: Long,
) {
    companion object {
        const val GET_BY_KEY_QUERY = "SELECT * FROM cached_responses WHERE `key` = ?"
    }
}
