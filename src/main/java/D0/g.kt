package D0

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/** An image's EXIF data (androidx ExifInterface). */
class g(input: InputStream) {
    private val exif = ExifInterface(input)

    /** The int value of [tag], or [defaultValue] when it is absent. */
    fun c(defaultValue: Int, tag: String): Int = exif.getAttributeInt(tag, defaultValue)
}
