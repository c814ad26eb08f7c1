package app.token

import android.view.Surface
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

object TokenUtils {
    /** A view of [future] whose cancellation does not cancel [future]. */
    fun <V> nonCancelling(future: ListenableFuture<V>): ListenableFuture<V> = Futures.nonCancellationPropagating(future)
}

/**
 * The list of the surfaces' results: with [allMustSucceed] it fails when one fails, else a failed
 * one stands as null. Listeners run on the direct executor the callers pass.
 */
@Suppress("UNCHECKED_CAST")
class SurfaceListFuture(futures: List<Any?>, allMustSucceed: Boolean, executor: Executor) :
    ListenableFuture<List<Surface?>> by (
        if (allMustSucceed) Futures.allAsList(futures.map { it as ListenableFuture<Surface?> })
        else Futures.successfulAsList(futures.map { it as ListenableFuture<Surface?> })
    )

/** Completes with [future]'s result, or fails with a TimeoutException after [timeoutMillis]. */
class TimeoutWrapper(
    private val future: ListenableFuture<List<Surface?>>,
    private val scheduler: ScheduledExecutorService,
    private val timeoutMillis: Long,
) : CallbackToFutureAdapter.Resolver<List<Surface?>> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<List<Surface?>>): Any {
        Futures.propagate(Futures.makeTimeoutFuture(timeoutMillis, scheduler, future), completer)
        return "surfaceListWithTimeout"
    }
}
