package app.emoji

import androidx.emoji2.text.flatbuffer.MetadataList
import app.cache.ResponseCacheDao
import app.emoji.flatbuffer.MetadataTable

/** Item [index] of the emoji metadata list that [repo] holds (in its `database` field). */
class MetadataItem(private val repo: ResponseCacheDao, private val index: Int) {
    private val list get() = repo.database as MetadataTable

    /** The item's own table: element [index] of the list's vector (field 6). */
    fun metadataEntry(): MetadataTable {
        val buffer = list.buffer
        val vector = list.position + list.fieldOffset(6)
        val element = vector + buffer.getInt(vector) + 4 + index * 4
        return MetadataTable(element + buffer.getInt(element), buffer)
    }

    private fun item() = MetadataList().__assign(list.position, list.buffer).list(index)

    fun codepointsLength(): Int = item().codepointsLength()

    fun codepointAt(i: Int): Int = item().codepoints(i)
}
