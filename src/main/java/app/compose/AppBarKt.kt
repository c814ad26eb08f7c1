@file:JvmName("AppBarKt")

package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.TopAppBarDefaults as Defaults

// Java-callable name of material3's TopAppBar (its JVM name TopAppBar-GHTll3U has a '-'); the slots
// return Any? so that Java can pass ComposableLambda values.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("TopAppBar_GHTll3U")
fun TopAppBar_GHTll3U(
    title: @Composable () -> Any?,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Any? = {},
    actions: @Composable RowScope.() -> Any? = {},
    expandedHeight: Dp = Defaults.TopAppBarExpandedHeight,
    windowInsets: WindowInsets = Defaults.windowInsets,
    colors: TopAppBarColors = Defaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null
) = androidx.compose.material3.TopAppBar(
    { title() }, modifier, { navigationIcon() }, { actions() }, expandedHeight, windowInsets, colors, scrollBehavior
)
