package app.data

import android.view.Surface
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException

/**
 * Completes with the surfaces [future] gathered for [surfaces] (on [executor]); a timeout is
 * passed on as the failure, any other failure gives an empty list. [kind] 0 is its only case.
 */
class SurfaceListResolver(
    private val future: ListenableFuture<List<Surface?>>,
    private val executor: Executor,
    private val surfaces: List<*>,
    private val kind: Int,
) : CallbackToFutureAdapter.Resolver<List<Surface>> {
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<List<Surface>>): Any {
        completer.addCancellationListener({ future.cancel(true) }, executor)
        Futures.addCallback(future, object : FutureCallback<List<Surface?>> {
            override fun onSuccess(result: List<Surface?>?) {
                completer.set(ArrayList(result.orEmpty()) as List<Surface>)
            }

            override fun onFailure(t: Throwable) {
                if (t is TimeoutException) completer.setException(t) else completer.set(emptyList())
            }
        }, executor)
        return "surfaceList[$surfaces]"
    }
}
