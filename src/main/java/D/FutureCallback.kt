package D

/** Told how a future ended. */
interface c_2<T> {
    fun onSuccess(o1: T)

    fun o(e1: Throwable)
}
