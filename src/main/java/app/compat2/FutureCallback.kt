package app.compat2

/** Told how a future ended. */
interface FutureCallback<T> {
    fun onSuccess(o1: T)

    fun o(e1: Throwable)
}
