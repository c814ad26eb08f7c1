/*
 * Supplies button label content in three variants. It can be used as a composable through Content,
 * or as a plain function value that passes the composer and change flags through composeWith to
 * Content. The companion holds one shared instance for each variant.
 */
package app.auth.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.composeWith
import app.ui.common.AppColors

class TextButtonLabel(val variant: Int) : (RowScope, Composer, Int) -> Unit {
    /** As the (row scope, composer, changed) function that the Java label wrappers hand to a button. */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composeWith(composer, changed) { Content(scope) }

    @Composable
    fun Content(scope: RowScope) {
        // Only 0 and 1 are matched, so 2 and every other value, negative ones included, fall
        // through to the Cancel label.
        when (variant) {
            0 -> { androidx.compose.material3.Text(
                text = "Phone se login karein",
                color = AppColors.onPrimary,
                style = MaterialTheme.typography.bodyMedium
            ) }
            1 -> androidx.compose.material3.Text(text = "OK")
            else -> androidx.compose.material3.Text(text = "Cancel")
        }
    }

    companion object {
        val phoneLogin = TextButtonLabel(0)
        val ok = TextButtonLabel(1)
        val cancel = TextButtonLabel(2)
    }
}
