/*
 * Restart lambda for back-handler composables: when the composer invokes it, it calls either
 * backHandler or predictiveBackHandler again with the stored enabled flag and callback.
 */
package app.ui.common

import androidx.compose.runtime.Composer

internal class ComposeSwitchComposable(
    private val signal: Boolean,
    private val collector: Function<*>,
    private val scope: Int,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    // index selects which composable is restarted.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Index 0 casts the collector to a no-argument callback, and any other index treats it as
        // a two-argument function.
        when (index) {
            0 -> {
                // Bit 0 is set on the stored flags before they are passed back in as the changed
                // argument.
                val it = scope or 1
                BackHandlerCall.backHandler(signal, collector as Function0<Unit>, composer, it)
            }
            else -> {
                val it = scope or 1
                PredictiveBackHandlerCall.predictiveBackHandler(signal, collector as Function2<Any?, Any?, Any?>, composer, it)
            }
        }
    }

}
