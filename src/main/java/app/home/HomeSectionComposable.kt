/*
 * Two small home-screen pieces: a wrapper that draws the city chip row with the selected city
 * marked, and the option items of a dropdown menu.
 */
package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.config.CityChips

@Composable
fun HomeSectionComposable(
    citySection: CityChips,
    selectedCity: String,
    onChipClick: (String) -> Unit
) {
    CityChipsRow(citySection, selectedCity, onChipClick)
}

/** Items of an exposed dropdown menu; picking one reports it and closes the menu. */
@Composable
fun ColumnScope.DropdownOptions(
    options: List<String>,
    onOptionSelected: (String) -> Unit,
    expanded: MutableState<Boolean>
) {
    for (option in options) {
        // The option is reported before the expanded flag is cleared, so the callback runs while
        // the menu is still marked open.
        DropdownMenuItem(
            text = { Text(option) },
            onClick = {
                onOptionSelected(option)
                expanded.value = false
            }
        )
    }
}
