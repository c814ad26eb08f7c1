/*
 * Renders one of three Compose contents from a single untyped state: a notice card, a date picker,
 * or a row of selectable tag chips. Each method casts the state to the type it needs, so the
 * caller must call the method that matches the state's real type, or the cast fails with a
 * ClassCastException.
 */
package app.auth.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.config.NoticeSection
import app.home.NoticeCard
import app.main.MenuItemContent
import app.review.ReviewTags
import app.review.ToggleTagAction
import app.theme.AppColors

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
class AuthComposables(
    private val state: Any,
    private val id: Int,
) {
    @Composable
    fun ItemContent(scope: LazyItemScope) {
        NoticeCard(state as NoticeSection)
    }

    @Composable
    fun DatePickerContent(scope: ColumnScope) {
        DatePicker(
            state = state as DatePickerState,
        )
    }

    @Composable
    fun FlowRowContent(scope: FlowRowScope) {
        // Every chip shares this list as the selection, and ToggleTagAction gets the state itself
        // so its clicks can change it.
        val selectedTags = state as MutableState<List<String>>

        ReviewTags.tagOptions.forEach { (tag, label) ->
            val selected = tag in selectedTags.value
            // This is keyed on selected and tag, so the click action is rebuilt when this chip's
            // selection flips and is otherwise reused across recompositions.
            val toggleAction =
                remember(selected, tag) {
                    ToggleTagAction(selected, tag, selectedTags)
                }
            // Selected chips stay enabled so they can be deselected; with 3 tags chosen, only
            // those three chips accept clicks.
            FilterChip(
                selected = selected,
                onClick = toggleAction,
                label =
                    MenuItemContent(label, 8),
                // At most three tags can be selected
                enabled = selected || selectedTags.value.size < 3,
                colors =
                    FilterChipDefaults.filterChipColors(
                        labelColor =
                            AppColors.primary,
                        selectedContainerColor =
                            AppColors.primary,
                        selectedLabelColor =
                            AppColors.onPrimary,
                    ),
            )
        }
    }
}
