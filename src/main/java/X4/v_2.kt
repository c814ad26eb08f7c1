package X4

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/** A source that keeps the exception a read threw in [b] before passing it on (BitmapFactory swallows it). */
class v_2(delegate: Source) : ForwardingSource(delegate) {
    var b: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        b = e
        throw e
    }
}
