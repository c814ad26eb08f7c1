@file:JvmName("TabKt")

package app.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Java-callable name of material3's Tab(selected, onClick, ..., content) (JVM name Tab-bogVsAg);
// content returns Any? so that Java can pass ComposableLambda values.
@Composable
@JvmName("Tab_bogVsAg")
fun Tab_bogVsAg(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Any?
) = androidx.compose.material3.Tab(
    selected, onClick, modifier, enabled, selectedContentColor, unselectedContentColor, interactionSource, { content() }
)
