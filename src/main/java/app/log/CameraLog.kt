/*
 * Each log method forwards its tag and message unchanged to CameraX's Logger at one fixed level.
 */
package app.log

import androidx.camera.core.Logger
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

/** Camera log lines (CameraX's Logger) and futures completed by a resolver. */
object CameraLog {
    fun debug(tag: String, message: String) {
        Logger.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Logger.w(tag, message)
    }

    fun error(tag: String, message: String, cause: Throwable) {
        Logger.e(tag, message, cause)
    }

    /**
     * The resolver is called at once with the completer that later finishes the returned future.
     */
    fun <T> getFuture(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> =
        CallbackToFutureAdapter.getFuture(resolver)
}
