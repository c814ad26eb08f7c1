/*
 * Supplies a button's row content as a lambda object that shows either the label or a loading
 * state in the primary color through AuthComponents.LoadingOrTitle.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.ui.theme.PrimaryColor

class ButtonContent(val label: String, val buttonKind: Int, val loading: Boolean) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Every buttonKind value, whether 0, 1 or any other, reaches the same call with the same
        // arguments, so the kind does not change the output.
        when (buttonKind) {
            0 -> {
                // Redraws unless the masked flags equal 16 and the composer reports that it may
                // skip.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AuthComponents.LoadingOrTitle(label, loading, PrimaryColor, composer, 384)
                }
            }
            1 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AuthComponents.LoadingOrTitle(label, loading, PrimaryColor, composer, 384)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AuthComponents.LoadingOrTitle(label, loading, PrimaryColor, composer, 384)
                }
            }
        }
    }
}
