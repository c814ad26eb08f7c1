package app.ui.common

import c.t_2

internal class FlagSetAction(
    private val collector: t_2,
    private val signal: Boolean,
) : Function0<Unit> {
    /**
     * Stores the flag, then runs the callback in c if one is set.
     */
    override fun invoke() {
        collector.a = signal
        (collector.c as Function0<*>?)?.invoke()
    }

}
