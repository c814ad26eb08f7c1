/*
 * Exposes CameraX's main-thread utilities as static methods for Java and Kotlin callers.
 */
package app.threads

/** Main-thread helpers (CameraX's Threads). */
object Threads {
    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        androidx.camera.core.impl.utils.Threads.runOnMain(runnable)
    }

    @JvmStatic
    fun assertMainThread() {
        // Throws when called off the main thread.
        androidx.camera.core.impl.utils.Threads.checkMainThread()
    }
}
