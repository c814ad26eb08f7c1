/*
 * Draws a read-only seat picker inside an exposed dropdown box. The outlined field shows the
 * current label, uses the hint as its floating label and has a trailing arrow, and the menu lists
 * every item. The shared expandedState drives both the arrow and the menu. Choosing an item calls
 * onSelect and then closes the menu, while dismissing the menu only closes it.
 */
package app.schedule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.main.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.SeatDropdownContent(
    label: String, hint: String, expandedState: MutableState<Boolean>,
    items: ArrayList<String>, onSelect: (String) -> Unit,
) {
    // menuAnchor ties the menu's position to this field, and PrimaryNotEditable matches the
    // read-only text field.
    val modifier = Modifier
        .menuAnchor(MenuAnchorType.PrimaryNotEditable)
        .fillMaxWidth()

    OutlinedTextField(value = label, onValueChange = {}, modifier = modifier,
        readOnly = true, label = { Text(hint) },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedState.value) },
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = AppColors.Accent,
            unfocusedBorderColor = AppColors.Border,
            focusedLabelColor = AppColors.Accent,
        ))
    ExposedDropdownMenu(expanded = expandedState.value, onDismissRequest = { expandedState.value = false }) {
        items.forEach { item ->
            DropdownMenuItem(text = { Text(item) }, onClick = { onSelect(item); expandedState.value = false })
        }
    }
}
