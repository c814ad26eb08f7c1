package cameraimpl

/** Two outputs of a surface processor. */
interface Endpoint

/** Hands a frame from one output to another (CameraTask kind 0). */
interface EntryProcessor {
    fun process(first: Endpoint, second: Endpoint, firstTransform: imaging.Transform, secondTransform: imaging.Transform, entry: MutableMap.MutableEntry<*, *>)
}

/** The surfaces of a use case's session. */
interface SessionSetup

/** A use case's configuration. */
interface UseCaseConfiguration

/** The stream a use case was given. */
interface StreamSettings
