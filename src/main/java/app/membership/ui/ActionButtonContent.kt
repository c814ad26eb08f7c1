/*
 * Holds fixed button labels as RowScope content lambdas, so a button can take them directly as its
 * content slot.
 */
package app.membership.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ActionButtonContent {
    val RETRY_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Dobara try karo")
    }

    val PAYMENT_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Online payment · jald aa raha hai")
    }
}
