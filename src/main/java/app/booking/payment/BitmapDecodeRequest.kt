package app.booking.payment

import android.graphics.Paint
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import java.io.FilterInputStream
import java.io.InputStream

/** A bitmap decode: the image [source], the [options] and when EXIF orientation is applied. */
class BitmapDecodeRequest(val source: ImageSource, val options: Options, val exifOrientationPolicy: ExifOrientationPolicy)

/** The paint transformed bitmaps are drawn with. */
object DecodePaint {
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}

/** An image's EXIF orientation: mirrored or not, rotated by [rotationDegrees] degrees. */
data class ExifOrientation(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        val NONE = ExifOrientation(false, 0)
    }
}

/** The image types whose EXIF orientation is read under the performance policy. */
object ExifMimeTypes {
    val supported = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

/**
 * An input stream for ExifInterface, which skips by reading and gives up at the end of what
 * available() reports: available() stays large until the end is read.
 */
class ExifInterfaceInputStream(input: InputStream) : FilterInputStream(input) {
    private var availableBytes = 1073741824

    override fun read(): Int = interceptBytesRead(super.read())

    override fun read(b: ByteArray, off: Int, len: Int): Int = interceptBytesRead(super.read(b, off, len))

    override fun available(): Int = availableBytes

    private fun interceptBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) availableBytes = 0
        return bytesRead
    }
}
