package app.ui.locals

import androidx.lifecycle.LifecycleOwner

// Default for LocalLifecycleOwner: reading it without a provided owner fails.
internal class LocalLifecycleOwnerDefault : () -> LifecycleOwner {
    companion object { val instance = LocalLifecycleOwnerDefault() }
    override fun invoke(): LifecycleOwner {
        // Failing at first read makes a missing provider visible immediately.
        error("CompositionLocal LocalLifecycleOwner not present")
    }
}
