/*
 * Hands the callback a one-shot flow of back-gesture events, then checks that the callback
 * collected that flow to completion.
 */
package app.ui.common

import app.ui.common.BackGestureProgress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

private class ProgressCollecting(
    private val callback: suspend (Flow<Any?>) -> Unit,
    private val signal: BackGestureProgress,
) {
    suspend fun run(
        scope: CoroutineScope,
    ) {
        val cancelState = Ref.BooleanRef()
        // consumeAsFlow lets the channel be collected only once, and onCompletion sets the flag
        // whenever collection ends, whether normally, by error or by cancellation.
        val progress = signal.events.consumeAsFlow()
            .onCompletion { flagSetSuspend(cancelState).invoke() }
        // The call suspends until the callback returns, so the flag check below runs only after it
        // has finished.
        callback(progress)
        // The progress flow has to be collected by the callback.
        if (!cancelState.element) {
            throw IllegalStateException("You must collect the progress flow")
        }
    }

}
