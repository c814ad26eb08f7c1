package theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/** The brand accent from the remote config; BmlTheme and [AppColors.brand] read it. */
object ThemeState {
    var accent: Color by mutableStateOf(app.theme.AppColors.primary)
        private set
    var accentDark: Color by mutableStateOf(app.theme.AppColors.primary)
        private set

    fun update(accent: Color, accentDark: Color) {
        this.accent = accent
        this.accentDark = accentDark
    }
}
