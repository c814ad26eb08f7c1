/*
 * Builds a Material 3 colour scheme and wraps content in MaterialTheme with it. Only primary
 * follows the system dark setting, switching to the dark accent. Every other role comes from the
 * fixed palette, and lightColorScheme is used in both modes.
 */
package com.teltara.studentapp

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.theme.AppColors
import theme.ThemeState

/** The app's Material theme: the palette's light colours, with the remote-config accent as primary. */
@Composable
fun BmlTheme(content: @Composable () -> Unit) {
    // isSystemInDarkTheme is read on every composition, so the accent follows a change of the
    // system setting.
    val primary = if (isSystemInDarkTheme()) ThemeState.accentDark else ThemeState.accent
    // Dark text on a light accent, white on a dark one, whichever reads better.
    val onPrimary = if (primary.luminance() > 0.18f) AppColors.textPrimary else Color.White
    // Against the 0.18 cutoff, an accent of luminance 0.5 gets textPrimary on it and one of 0.1
    // gets white. Roles not named below, such as tertiary, keep lightColorScheme's defaults.
    val colorScheme = lightColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = AppColors.accentContainer(),
        onPrimaryContainer = AppColors.textPrimary,
        secondary = AppColors.Secondary,
        onSecondary = Color.White,
        secondaryContainer = AppColors.secondary,
        onSecondaryContainer = AppColors.textPrimary,
        background = AppColors.background,
        onBackground = AppColors.onBackground,
        surface = AppColors.surface,
        onSurface = AppColors.onSurface,
        surfaceVariant = AppColors.sectionBackground,
        onSurfaceVariant = AppColors.onSurfaceVariant,
        outline = AppColors.outline,
        outlineVariant = AppColors.divider,
        error = AppColors.error,
        onError = Color.White,
        errorContainer = AppColors.errorContainer,
        onErrorContainer = AppColors.errorText,
    )
    MaterialTheme(colorScheme = colorScheme, content = content)
}
