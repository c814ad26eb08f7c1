/*
 * Runs one of several small actions on the address object, picked by the integer snapshot:
 * resetting the payment state to idle, grouping a city list by initial, calling callbacks,
 * returning a list size or a painter request, or, for any other snapshot, fully decoding an image
 * into a DecodeResult. The decode path shares one BitmapFactory.Options across its steps. A
 * bounds-only pass fills outWidth, outHeight, outMimeType and outConfig. EXIF orientation, config
 * and sample size or density scaling are then chosen. A second pass decodes the pixels, and the
 * result is flipped or rotated onto a new bitmap when needed.
 */
package app.booking.payment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import app.main.ActionCallbackLambda
import app.main.PermissionCheckAction
import com.teltara.studentapp.core.models.CityListItem
import coil.decode.DecodeResult
import coil.decode.ResourceMetadata
import coil.size.Size
import kotlin.math.roundToInt
import okio.BufferedSource
import okio.buffer

/**
 * address is cast to a different type for each snapshot value, so the caller must pair them
 * correctly or the cast throws ClassCastException.
 */
class DeferredAction(
    private val address: Any?,
    private val snapshot: Int,
) : Function0<Any?> {

    /**
     * The action cases return Unit; cases 1, 3 and 6 and the decode case return a value.
     */
    override fun invoke(): Any? {
        return when (snapshot) {
            0  -> {
                (address as PaymentCallbacks).paymentState.value = IdleState
                Unit
            }

            // Groups cities under the uppercased first character of their name, and under "#" when
            // the name is empty, so "pune" and "Patna" both land under "P".
            1 -> (address as State<List<CityListItem>>).value
                .groupBy { it.name.firstOrNull()?.uppercaseChar()?.toString() ?: "#" }

            2 -> {
                (address as (String) -> Unit).invoke("")
                Unit
            }
            3 -> (address as List<CityListItem>).size
            4 -> {
                (address as ActionCallbackLambda?)?.invoke()
                Unit
            }
            5 -> {
                (address as PermissionCheckAction).invoke()
                Unit
            }
            6 -> (address as coil.compose.AsyncImagePainter).request
            else -> {
                val options = BitmapFactory.Options()
                val decoder = address as BitmapDecodeRequest
                val imageSource = decoder.source
                val rawSource = imageSource.source()
                // Reads go through this wrapper, and its recorded exception is checked and
                // rethrown after each pass over the stream.
                val exceptionSource = ExceptionCatchingSource(rawSource)
                val bufferedSource = exceptionSource.buffer()
                options.inJustDecodeBounds = true
                // peek lets the bounds pass read the header without consuming bytes, so the full
                // decode at the end still starts at the first byte.
                val peekSource = bufferedSource.peek()
                val inputStream = peekSource.inputStream()
                BitmapFactory.decodeStream(inputStream, null, options)
                exceptionSource.exception?.let { throw it }
                options.inJustDecodeBounds = false
                val paint = DecodePaint.paint
                val mimeType = options.outMimeType
                // Ordinal 0 never reads orientation, 1 reads it only for MIME types in ExifMimeTypes.supported, 2
                // always reads it.
                val exifData = when (decoder.exifOrientationPolicy.ordinal) {
                    0 -> ExifOrientation.NONE
                    1 -> if (mimeType != null && ExifMimeTypes.supported.contains(mimeType)) exifOrientation(bufferedSource) else ExifOrientation.NONE
                    2 -> exifOrientation(bufferedSource)
                    else -> throw NoWhenBranchMatchedException()
                }
                exceptionSource.exception?.let { throw it }
                options.inMutable = false
                val decoderOptions = decoder.options
                decoderOptions.colorSpace?.let { options.inPreferredColorSpace = it }
                options.inPremultiplied = decoderOptions.premultipliedAlpha
                val rotation = exifData.rotationDegrees
                var config = decoderOptions.config
                // Flip or rotation is done later by drawing into a new bitmap of the decoded
                // config through a Canvas, which a HARDWARE bitmap can't back, so such a config or
                // a null one becomes ARGB_8888.
                if ((exifData.isFlipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) config =
                    Bitmap.Config.ARGB_8888
                // JPEG has no alpha, so with decoderOptions.allowRgb565 set the decode uses RGB_565, half
                // the bytes per pixel.
                if (decoderOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") config =
                    Bitmap.Config.RGB_565
                val outConfig = options.outConfig
                val rgbaF16 = Bitmap.Config.RGBA_F16
                // A source that decodes as RGBA_F16 keeps that config unless HARDWARE was asked
                // for.
                options.inPreferredConfig =
                    if (outConfig == rgbaF16 && config != Bitmap.Config.HARDWARE) rgbaF16 else config
                val metadata = imageSource.metadata
                val isResource = metadata is ResourceMetadata
                val context = decoderOptions.context
                val size = decoderOptions.size
                val scaleType = decoderOptions.scale
                if (isResource && size == Size.ORIGINAL) {
                    // Resource images are scaled by their own density
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = (metadata as ResourceMetadata).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // For 90 or 270 degrees, width and height are swapped so the target is
                            // compared against the image as it will be shown.
                            val srcWidth = if (rotation == 90 || rotation == 270) outHeight else outWidth
                            val srcHeight = if (rotation == 90 || rotation == 270) outWidth else outHeight
                            val dstWidth: Int = if (size == Size.ORIGINAL) srcWidth else TargetDimension.toPx(size.width, scaleType)
                            val dstHeight: Int = if (size == Size.ORIGINAL) srcHeight else TargetDimension.toPx(size.height, scaleType)
                            val highestOneBit = Integer.highestOneBit(srcWidth / dstWidth)
                            val highestOneBit2 = Integer.highestOneBit(srcHeight / dstHeight)
                            // Ordinal 0 takes the smaller power-of-two factor so both sides stay
                            // at least the target size; ordinal 1 takes the larger. With 4000x3000
                            // to 1000x1000 and ordinal 0, the factors are 4 and highestOneBit(3) =
                            // 2, so the sample is 2.
                            val sampleCandidate = when (scaleType.ordinal) {
                                0 -> Math.min(highestOneBit, highestOneBit2)
                                1 -> Math.max(highestOneBit, highestOneBit2)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // A source smaller than the target gives 0 here, which is raised to 1.
                            val sample = if (sampleCandidate >= 1) sampleCandidate else 1
                            options.inSampleSize = sample
                            val sampledWidth = srcWidth / sample.toDouble()
                            val sampledHeight = srcHeight / sample.toDouble()
                            // The sampled size is then scaled exactly: continuing 2000x1500 to
                            // 1000x1000 with ordinal 0 gives max(0.5, 0.667) = 0.667.
                            var scale = when (scaleType.ordinal) {
                                0 -> Math.max(dstWidth / sampledWidth, dstHeight / sampledHeight)
                                1 -> Math.min(dstWidth / sampledWidth, dstHeight / sampledHeight)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // With decoderOptions.allowInexactSize set, the image is never enlarged.
                            if (decoderOptions.allowInexactSize && scale > 1.0) scale = 1.0
                            options.inScaled = !(scale == 1.0)
                            // BitmapFactory scales by inTargetDensity / inDensity, so one side is
                            // pinned at Integer.MAX_VALUE and the other is derived. For 0.667,
                            // inTargetDensity is about 1431655765; for 2.0, inDensity is about
                            // 1073741824.
                            if (scale != 1.0) {
                                if (scale > 1.0) {
                                    options.inDensity = (2147483647.0 / scale).roundToInt()
                                    options.inTargetDensity = Integer.MAX_VALUE
                                } else {
                                    options.inDensity = Integer.MAX_VALUE
                                    options.inTargetDensity =
                                        (2.147483647E9 * scale).roundToInt()
                                }
                            }
                        } else {
                            // Without a positive height the bounds pass gave no usable size, so
                            // the image decodes unscaled.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // use closes the buffered source, and with it the wrapped source, once the decode
                // returns.
                val bitmap = bufferedSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
                exceptionSource.exception?.let { throw it }
                if (bitmap == null) throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                )
                // The bitmap is tagged with the device density so the drawable draws it at its
                // pixel size.
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)
                val bitmap2: Bitmap =
                    if (exifData.isFlipped || rotation > 0) {
                        val matrix = Matrix()
                        val centerX = bitmap.width.toFloat() / 2f
                        val centerY = bitmap.height.toFloat() / 2f
                        // Flip and rotation both pivot on the center, which can move the result
                        // off the origin.
                        if (exifData.isFlipped) matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                        if (rotation > 0) matrix.postRotate(rotation.toFloat(), centerX, centerY)
                        val rectF = RectF(
                            0.0f,
                            0.0f,
                            bitmap.width.toFloat(),
                            bitmap.height.toFloat()
                        )
                        // mapRect gives the transformed bounds. For a 100x50 bitmap rotated 90
                        // degrees these are left 25, top -25, right 75, bottom 75, so the
                        // translate below shifts by (-25, 25) onto a 50x100 canvas.
                        matrix.mapRect(rectF)
                        val left = rectF.left
                        if (left != 0.0f || rectF.top != 0.0f) matrix.postTranslate(-left, -rectF.top)
                        // At 90 or 270 degrees the output bitmap takes swapped dimensions.
                        val transformed = if (rotation == 90 || rotation == 270) Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        ) else Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                        Canvas(transformed).drawBitmap(bitmap, matrix, paint)
                        // The decoded bitmap is recycled once it has been drawn, and only the
                        // transformed copy is returned.
                        bitmap.recycle()
                        transformed
                    } else bitmap
                val resources = context.resources
                val drawable = BitmapDrawable(resources, bitmap2)
                val sampleSize = options.inSampleSize
                // The result is flagged as sampled when it was subsampled or density-scaled, that
                // is, when it may be smaller than the source.
                val inSampled = sampleSize > 1 || options.inScaled
                DecodeResult(
                    drawable,
                    inSampled
                )
            }
        }
    }

    /**
     * Reads orientation from a peeked stream, so the source position is left for the main decode.
     * Values 2, 4, 5 and 7 set the horizontal flip. Values 6 and 7 rotate 90 degrees, 3 and 4
     * rotate 180, and 8 and 5 rotate 270. Anything else, including the default 1 when the tag is
     * absent, means no rotation.
     */
    private fun exifOrientation(source: BufferedSource): ExifOrientation {
        val inputStream = source.peek().inputStream()
        val exifStream = ExifInterfaceInputStream(inputStream)
        val exif = ExifInterface(exifStream)
        val orientation = exif.getAttributeInt("Orientation", 1)
        val flipH = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
        val rotation = when (exif.getAttributeInt("Orientation", 1)) {
            6, 7 -> 90
            3, 4 -> 180
            8, 5 -> 270
            else -> 0
        }
        return ExifOrientation(flipH, rotation)
    }
}
