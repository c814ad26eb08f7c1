package app.ui.common

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner

internal object ViewOwnerLocal {
    val LocalViewOwner: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    fun resolveOwner(composer: Composer): OnBackPressedDispatcherOwner? {
        // Each start needs a matching end. Both groups are closed on every path before returning.
        composer.startReplaceableGroup(-2068013981)

        // A provided value takes precedence over both lookups.
        var CONTEXT_EFFECTS = composer.consume(LocalViewOwner)
        composer.startReplaceableGroup(1680121597)
        // Not provided: look it up from the view, then from the context chain.
        if (CONTEXT_EFFECTS == null) {
            val view = composer.consume(LocalView)
            // Walks outward from the view through its parents and keeps the first owner set on one.
            val target = view.findViewTreeOnBackPressedDispatcherOwner()
            CONTEXT_EFFECTS = target
        }
        composer.endReplaceableGroup()
        // Last fallback unwraps ContextWrappers until one is a OnBackPressedDispatcherOwner. A context that is not a
        // wrapper yields null.
        if (CONTEXT_EFFECTS == null) {
            var context: Context? = composer.consume(LocalContext)
            while (true) {
                if (context is ContextWrapper) {
                    if (context !is OnBackPressedDispatcherOwner) {
                        context = context.baseContext
                        continue
                    }
                } else {
                    context = null
                }
                CONTEXT_EFFECTS = context as OnBackPressedDispatcherOwner?
                break
            }
        }
        composer.endReplaceableGroup()
        return CONTEXT_EFFECTS
    }
}
