/*
 * Draws a button's row content in white, either the label or a loading state, through
 * AuthComponents.LoadingOrTitle, and skips that work when the composer reports nothing changed.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

class WhiteButtonContent(val label: String, val loading: Boolean) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AuthComponents.LoadingOrTitle(label, loading, Color.White, composer, 384)
        }
    }
}
