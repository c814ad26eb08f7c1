package app.callbacks

import app.listeners.Listener
import app.registry.PendingRegistry
import com.google.android.gms.common.api.Status as StatusResult
import app.results.ResultSink

/**
 * Listener that forwards an event to its [target], depending on [kind]:
 *   0:    hands the event to the wrapped [Listener]; fails when none is set.
 *   1:    forwards the [StatusResult] to the wrapped [ResultSink], using
 *         StatusResult(-3) when the event is null.
 *   else: takes the listeners pending under the [target] key out of
 *         [PendingRegistry] and passes the event to each of them.
 */
class CallbackDispatcher(target: Any?, val kind: Int) : Listener {

    var target: Any? = target

    constructor() : this(null, 0)

    override fun dispatch(event: Any?) {
        // Reads target once, so the whole branch works on one value even if target is reassigned
        // during dispatch.
        val current = target
        when (kind) {
            0 -> {
                val listener = current as Listener?
                    ?: throw NullPointerException("Listener is not set.")
                listener.dispatch(event)
            }
            1 -> {
                val status = (event as StatusResult?) ?: StatusResult(-3)
                (current as ResultSink).deliver(status)
            }
            else -> {
                // Any non-null event that is not a StatusResult throws here, before the registry
                // is touched.
                val single = event as StatusResult?
                val key = current as String
                val callbacks: ArrayList<Listener>
                // Taking and removing the list under the lock means only one dispatch gets it. A
                // later dispatch for the same key finds nothing and returns.
                synchronized(PendingRegistry.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val taken = PendingRegistry.map[key] as ArrayList<Listener>?
                        ?: return
                    PendingRegistry.map.remove(key)
                    callbacks = taken
                }
                // Callbacks run after the lock is released, so listener code never runs while the
                // lock is held.
                for (callback in callbacks) {
                    callback.dispatch(single)
                }
            }
        }
    }
}
