/*
 * Draws the city search box as a lazy list item: an outlined single-line field bound to
 * queryState, followed by a divider. Each keystroke writes straight into queryState. Pressing Done
 * with non-blank text calls CitySelectionScreens.selectCity with the trimmed query, the same call
 * ScreenCallback makes for kind 0. The trailing icon is built from both the searching flag and the
 * query, so it recomposes when either changes.
 */
package app.ui.cities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

class SearchFieldItem(private val queryState: MutableState<String>, private val scope: CoroutineScope, private val navigator: CitySelectedAction, private val sessionManager: SessionRepository, private val searching: State<Boolean>) {
    @Composable
    fun LazyItemScope.Content() {
        // Only the text field sits in this Column, so it alone gets the surface background and the
        // 16 by 12 dp padding.
        Column(modifier = Modifier.fillMaxWidth().background(AppColors.surface).padding(horizontal = 16.dp, vertical = 12.dp)) { OutlinedTextField(
            value = queryState.value,
            onValueChange = { queryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = SearchComposables.searchPlaceholder,
            leadingIcon = SearchComposables.searchIcon,
            trailingIcon = SearchStateLambda(searching, queryState) as @Composable () -> Unit,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (queryState.value.isNotBlank()) CitySelectionScreens.selectCity(scope, navigator, sessionManager, queryState.value.trim()) }),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(cursorColor = AppColors.primary, focusedBorderColor = AppColors.primary, unfocusedBorderColor = AppColors.border, focusedLabelColor = AppColors.primary)
        )}
        // The divider is emitted outside the Column, so it is not inset by the Column's padding.
        HorizontalDivider(thickness = 1.dp, color = AppColors.border)
    }
}
