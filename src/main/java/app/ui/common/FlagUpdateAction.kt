package app.ui.common

import androidx.activity.OnBackPressedCallback

internal class FlagSetAction(
    private val collector: OnBackPressedCallback,
    private val signal: Boolean,
) : Function0<Unit> {
    /**
     * Sets isEnabled, which also runs the enabled-changed callback if one is set.
     */
    override fun invoke() {
        collector.isEnabled = signal
    }

}
