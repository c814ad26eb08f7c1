package app.emoji.flatbuffer

import androidx.emoji2.text.flatbuffer.Table
import java.nio.ByteBuffer

/** emoji2's flatbuffer table at [start] in [bytes], under the names the merged cache DAO file reads. */
class MetadataTable(start: Int, bytes: ByteBuffer) : Table() {
    init {
        __reset(start, bytes)
    }

    val buffer: ByteBuffer get() = bb
    val position: Int get() = bb_pos

    fun fieldOffset(vtableOffset: Int): Int = __offset(vtableOffset)
}
