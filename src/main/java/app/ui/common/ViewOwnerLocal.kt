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
import c.D_2
import c.E_2

internal object ViewOwnerLocal {
    val LocalViewOwner: ProvidableCompositionLocal<D_2?> = compositionLocalOf<D_2?> { null }

    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    fun resolveOwner(composer: Composer): D_2? {
        // Each start needs a matching end. Both groups are closed on every path before returning.
        composer.startReplaceableGroup(-2068013981)

        // A provided value takes precedence over both lookups.
        var CONTEXT_EFFECTS = composer.consume(LocalViewOwner)
        composer.startReplaceableGroup(1680121597)
        // Not provided: look it up from the view, then from the context chain.
        if (CONTEXT_EFFECTS == null) {
            val view = composer.consume(LocalView)
            // Walks outward from the view through E_2.c until it returns null, and keeps the first
            // non-null E_2.d result.
            val target = generateSequence(view, E_2.c as (View) -> View?)
                .mapNotNull(E_2.d as (View) -> Any?)
                .firstOrNull() as D_2?
            CONTEXT_EFFECTS = target
        }
        composer.endReplaceableGroup()
        // Last fallback unwraps ContextWrappers until one is a D_2. A context that is not a
        // wrapper yields null.
        if (CONTEXT_EFFECTS == null) {
            var context: Context? = composer.consume(LocalContext)
            while (true) {
                if (context is ContextWrapper) {
                    if (context !is D_2) {
                        context = context.baseContext
                        continue
                    }
                } else {
                    context = null
                }
                CONTEXT_EFFECTS = context as D_2?
                break
            }
        }
        composer.endReplaceableGroup()
        return CONTEXT_EFFECTS
    }
}
