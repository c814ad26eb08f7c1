package scan

import android.graphics.Matrix
import android.media.Image
import android.util.Size
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo

/** A camera frame being analyzed: its info, timestamp and media image. */
class AnalyzedFrame(val image: ImageProxy) {
    val info: AnalyzedFrame get() = this
    val imageInfo: ImageInfo get() = image.imageInfo
    val timestamp: Long get() = image.imageInfo.timestamp

    @get:OptIn(ExperimentalGetImage::class)
    val mediaImage: Image? get() = image.image
}

/** The info of a frame handed to the analyzer: [imageInfo]'s tags with the given timestamp, rotation and transform. */
fun frameImageInfo(imageInfo: ImageInfo, timestamp: Long, rotationDegrees: Int, transform: Matrix): ImageInfo =
    ImmutableImageInfo.create(imageInfo.tagBundle, timestamp, rotationDegrees, transform, imageInfo.flashState)

/** A frame with the info it is analyzed under; closing it closes the camera frame. */
class FrameWrapper(val delegate: AnalyzedFrame, resolution: Size?, val imageInfo: ImageInfo) {
    val lock = Any()
    val width: Int = resolution?.width ?: delegate.image.width
    val height: Int = resolution?.height ?: delegate.image.height

    fun close() {
        delegate.image.close()
    }
}
