package app.ui.scope

import kotlin.coroutines.Continuation

/** A coroutine that a block runs on and that settles with the block's outcome through [tryResume]. */
interface Receiver<T> : Continuation<T> {
    fun tryResume(state: Any?): Any?
}
