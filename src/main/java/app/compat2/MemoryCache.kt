package app.compat2

import android.graphics.Bitmap

/** A memory cache key. */
class MemoryCacheKey

/** A cached bitmap. */
class CachedBitmap

/** A memory cache: looks a key up ([get]) and stores a bitmap under it ([set]). */
interface MemoryCache {
    fun get(source: MemoryCacheKey): CachedBitmap?

    fun set(source: MemoryCacheKey, bitmap: Bitmap, map: Map<Any?, Any?>)
}

/** The cache that stores bitmaps with their size. */
interface SizedBitmapCache {
    fun set(source: MemoryCacheKey, bitmap: Bitmap, map: Map<Any?, Any?>, size: Int)
}
