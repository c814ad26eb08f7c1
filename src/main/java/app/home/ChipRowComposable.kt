/*
 * Small Compose pieces for the home screen: a category chip row that reports the tapped chip's id,
 * a scroll-to-top button, an overflow menu entry and the bottom navigation items. None of them
 * keeps state of its own. Each reads or writes the MutableState or LazyListState handed in, so the
 * caller owns the menu, dialog, destination and scroll state and sees every change.
 */
package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.config.CategoryChipsSection
import app.navigation.NavDestination
import app.theme.Primary
import app.theme.PrimaryContainer
import app.theme.SurfaceLight
import app.theme.TextMuted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ChipRowComposable(
    chipsSection: CategoryChipsSection,
    onCategoryClick: (String) -> Unit
) {
    // Only the chip's id reaches onCategoryClick, so the caller never gets the chip object itself.
    HomeComponents.ChipRow(
        section = chipsSection,
        onChip = { onCategoryClick(it.id) }
    )
}

/** Small FAB that scrolls the list back to its first item. */
@Composable
fun ScrollToTopButton(
    coroutineScope: CoroutineScope,
    listState: LazyListState
) {
    // The scroll runs in the caller's coroutine scope because animateScrollToItem suspends; each
    // click launches a new scroll coroutine.
    SmallFloatingActionButton(
        onClick = { coroutineScope.launch { listState.animateScrollToItem(0) } },
        containerColor = SurfaceLight,
        contentColor = Primary
    ) {
        Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
    }
}

/** Overflow menu entry; closes the menu and shows the dialog. */
@Composable
fun ColumnScope.OverflowMenuItems(
    menuExpanded: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>
) {
    // The menu flag is cleared before the dialog flag is set; both are plain state writes that
    // recompose whoever reads them.
    DropdownMenuItem(
        text = { Text("About") },
        onClick = {
            menuExpanded.value = false
            dialogVisible.value = true
        }
    )
}

/** One bottom-bar item per destination; clicking one makes it the current destination. */
@Composable
fun RowScope.BottomNavItems(
    destinations: List<NavDestination>,
    currentDestination: MutableState<NavDestination>
) {
    for (destination in destinations) {
        // Selection is an equality check against the current destination, so any destination equal
        // to it shows as selected.
        NavigationBarItem(
            selected = currentDestination.value == destination,
            onClick = { currentDestination.value = destination },
            icon = { Icon(destination.icon, contentDescription = null) },
            label = { Text(destination.label) },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = Primary,
                selectedTextColor = Primary,
                indicatorColor = PrimaryContainer,
                unselectedIconColor = TextMuted,
                unselectedTextColor = TextMuted
            )
        )
    }
}
