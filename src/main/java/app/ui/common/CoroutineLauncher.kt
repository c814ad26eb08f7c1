package app.ui.common

/** The outcome of a coroutine block that threw; [cause] is rethrown to the caller. */
class CompletedFailure(val handled: Boolean, val cause: Throwable)

/** States that a Receiver's tryResume answers with. */
object CoroutineLauncher {
    /** The outcome is not settled yet: the caller treats the coroutine as suspended. */
    @JvmField
    val UNDECIDED = Any()

    /** The value a settled state stands for; states here are stored unboxed. */
    fun unboxState(state: Any?): Any? = state
}
