package E1

import coil.size.Dimension

/** A target size of width [a] and height [b]; [c] is the image's original size. */
data class g(val a: Dimension, val b: Dimension) {
    companion object {
        val c = g(Dimension.Undefined, Dimension.Undefined)
    }
}
