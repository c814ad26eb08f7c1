/*
 * Suspend action that sets the shared boolean reference to true when invoked.
 */
package app.ui.common

import kotlin.jvm.internal.Ref

internal class flagSetSuspend(
    private val collector: Ref.BooleanRef,
) {
    suspend fun invoke() {
        collector.element = true
    }

}
