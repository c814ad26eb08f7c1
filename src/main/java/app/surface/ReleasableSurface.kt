package app.surface

/** Holds a surface until it is released. */
interface ReleasableSurface {
    fun release()
}
