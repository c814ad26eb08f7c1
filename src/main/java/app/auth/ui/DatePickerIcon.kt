/*
 * Shows a clickable calendar icon tinted with the app's icon color. A click runs StateResetAction
 * with the showPicker state it was given, so the caller owns that flag and shares it with whatever
 * reads it.
 */
package app.auth.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.main.StateResetAction
import app.theme.AppColors

class DatePickerIcon(
    private val showPicker: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.Default.CalendarMonth,
            contentDescription = "Pick date",
            modifier =
                Modifier.clickable(
                    onClick = StateResetAction(showPicker, 5),
                ),
            tint = AppColors.iconTint,
        )
    }
}
