package b0

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Completes a future (CallbackToFutureAdapter's completer) with a value ([a]) or a failure ([b]). */
class i(private val completer: CallbackToFutureAdapter.Completer<Any?>) {
    fun a(value: Any?) {
        completer.set(value)
    }

    fun b(e: Throwable) {
        completer.setException(e)
    }
}
