/*
 * Shows a heading and one radio row per option, writing the chosen option's value into a
 * MutableState that the caller owns and reads. Each Pair is (value, label): the label is what the
 * user sees, and the value is what gets stored and compared.
 */
package app.ui.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun ReasonSelector(
    options: List<Pair<String, String>>,
    selectedReason: MutableState<String>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Reason chunein:",
            color = AppColors.TextSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Tapping anywhere on the row or on the radio itself stores the same value, so both paths
        // give one result. A row counts as selected when its value equals the state, so two
        // options sharing a value would both appear selected, and an empty list leaves only the
        // heading.
        options.forEach { (value, label) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { selectedReason.value = value },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                RadioButton(
                    selected = selectedReason.value == value,
                    onClick = { selectedReason.value = value },
                    colors = RadioButtonDefaults.colors(selectedColor = AppColors.Primary)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = label,
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
