package G1

import coil.size.Dimension
import coil.size.Scale

object e_2 {
    /** [dimension] in pixels; an undefined one is the smallest or largest value as [scale] fills or fits. */
    fun d(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
