/*
 * Bundles a chip's name, position and click action, which calling the object forwards to
 * CitySelectionScreens.cityChip.
 */
package app.ui.cities

import androidx.compose.runtime.Composable

class NamedComposable(
    val name: String,
    val index: Int,
    val onClick: CitySelectAction
) {
    @Composable
    operator fun invoke() {
        CitySelectionScreens.cityChip(name, index, onClick)
    }
}
