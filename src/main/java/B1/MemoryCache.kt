package B1

import android.graphics.Bitmap

/** A memory cache key. */
class b_2

/** A cached bitmap. */
class c_2

/** A memory cache: looks a key up ([a]) and stores a bitmap under it ([j]). */
interface i {
    fun a(source: b_2): c_2?

    fun j(source: b_2, bitmap: Bitmap, map: Map<Any?, Any?>)
}

/** The cache that stores bitmaps with their size. */
interface j_2 {
    fun j(source: b_2, bitmap: Bitmap, map: Map<Any?, Any?>, size: Int)
}
