/*
 * Builds the location-detection list item: a full-width clickable surface holding
 * LocationDetectRow, an error line under it when errorMessage has text, and a divider. The same
 * isLocating and errorMessage states are handed both to the click callback and to the content
 * shown.
 */
package app.ui.cities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.main.ActionCallbackLambda
import app.main.AppColors
import app.main.PermissionCheckAction

@Composable
fun LazyItemScope.LocationErrorItem(
    viewModel: PermissionCheckAction,
    isLocating: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
) {
    Surface(
        onClick = remember(viewModel) {
            ActionCallbackLambda(viewModel, isLocating, errorMessage)
        }::invoke,
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.surface,
    ) {
        LocationDetectRow(isLocating)
    }
    // Both null and "" hide the error line, so there is no empty padded row.
    if (!errorMessage.value.isNullOrEmpty()) {
        Text(
            text = errorMessage.value!!,
            modifier = Modifier.padding(16.dp, 4.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
}
