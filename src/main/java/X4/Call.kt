package X4

/** An HTTP call. */
class e_2

/** A call's response: the raw response [a] and the body [b]. */
class P_2(@JvmField val a: okhttp3.Response, @JvmField val b: Any?)

/** Told how a call ended. */
interface h_2<T> {
    fun f(call: e_2, p: P_2)

    fun p(call: e_2, e1: Throwable)
}

/** A future a call's response completes. */
typealias i = java.util.concurrent.CompletableFuture<Any?>
