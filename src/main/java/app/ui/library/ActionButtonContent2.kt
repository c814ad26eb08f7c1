/*
 * Draws the text labels that go inside button content slots. An integer variant picks one of five
 * combinations of text, colour and style. The companion exposes ready-made RowScope lambdas: each
 * builds an instance with a fixed variant and calls it with its receiver row, so callers can pass
 * them straight to a button's content parameter.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.AppColors

/** Labels of the listing screen's buttons; [variant] selects which label is drawn. */
class ActionButtonContent2(val variant: Int) {

    @Composable
    operator fun invoke(scope: RowScope): Unit = when (variant) {
        0 -> Text("Dobara koshish karein")
        1 -> Text("Dobara koshish karein", color = AppColors.primary)
        2 -> Text("Cancel", color = AppColors.onSurface)
        3 -> Text(
            "Review likhein",
            color = AppColors.primary,
            style = MaterialTheme.typography.labelLarge
        )
        else -> Text("Report karein")
    }

    companion object {
        /**
         * Each property holds its own lambda, and every run of that lambda creates a fresh
         * ActionButtonContent2 with a constant variant before drawing it.
         */
        @JvmField val retryButton: @Composable RowScope.() -> Unit = { ActionButtonContent2(0)(this) }
        @JvmField val retryOutlinedButton: @Composable RowScope.() -> Unit = { ActionButtonContent2(1)(this) }
        @JvmField val cancelButton: @Composable RowScope.() -> Unit = { ActionButtonContent2(2)(this) }
        @JvmField val reviewButton: @Composable RowScope.() -> Unit = { ActionButtonContent2(3)(this) }
        @JvmField val reportButton: @Composable RowScope.() -> Unit = { ActionButtonContent2(4)(this) }
    }
}
