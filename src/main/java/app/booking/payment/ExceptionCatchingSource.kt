package app.booking.payment

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/** A source that keeps the exception a read threw in [exception] before passing it on (BitmapFactory swallows it). */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        exception = e
        throw e
    }
}
