package app.cache

/** A cached value together with the time it was saved. */
data class CachedValue<T>(val value: T, val savedAt: Long) {
    /**
     * Prints as Cached(...) rather than the default CachedValue(...) form.
     */
    override fun toString(): String = "Cached(value=$value, savedAt=$savedAt)"
}
