package app.booking.payment

import coil.size.Dimension
import coil.size.Scale

object TargetDimension {
    /** [dimension] in pixels; an undefined one is the smallest or largest value as [scale] fills or fits. */
    fun toPx(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
