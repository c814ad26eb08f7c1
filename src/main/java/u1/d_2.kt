package u1

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Paint
import coil.decode.ExifOrientationPolicy
import coil.size.Scale
import okio.BufferedSource
import java.io.FilterInputStream
import java.io.InputStream

/** A bitmap decode: the image [a], the options [b] and when EXIF orientation is applied ([d]). */
class d_2(val a: ImageInput, val b: DecodeOptions, val d: ExifOrientationPolicy)

/** An image to decode: its bytes ([J]) and what it is ([c]), e.g. an n_2 resource. */
interface ImageInput {
    fun J(): BufferedSource

    fun c(): Any?
}

/** The image is an app resource drawn at density [a]. */
class n_2(val a: Int)

/**
 * How to decode: context [a], bitmap config [b], colour space [c], target size [d], scale [e], never
 * enlarge [f], RGB_565 allowed for JPEG [g], premultiplied alpha [h].
 */
class DecodeOptions(
    val a: Context,
    val b: Bitmap.Config?,
    val c: ColorSpace?,
    val d: E1.g,
    val e: Scale,
    val f: Boolean,
    val g: Boolean,
    val h: Boolean,
)

/** The paint transformed bitmaps are drawn with. */
object j_2 {
    val a = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}

/** An image's EXIF orientation: mirrored [a], rotated by [b] degrees. */
data class g(val a: Boolean, val b: Int) {
    companion object {
        val c = g(false, 0)
    }
}

/** The image types whose EXIF orientation is read under the performance policy. */
object k_2 {
    val a = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

/** The decode's result: the drawable and whether it was sampled down or scaled. */
typealias f_2 = coil.decode.DecodeResult

/**
 * An input stream for ExifInterface, which skips by reading and gives up at the end of what
 * available() reports: available() stays large until the end is read.
 */
class h_2(input: InputStream) : FilterInputStream(input) {
    private var availableBytes = 1073741824

    override fun read(): Int = interceptBytesRead(super.read())

    override fun read(b: ByteArray, off: Int, len: Int): Int = interceptBytesRead(super.read(b, off, len))

    override fun available(): Int = availableBytes

    private fun interceptBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) availableBytes = 0
        return bytesRead
    }
}
