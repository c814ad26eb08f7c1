/*
 * Defines a 16 dp spacer as a LazyItemScope lambda, which can be passed straight to item(content =
 * ...) in a lazy list.
 */
package app.membership.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val LargeSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}
