package app.theme

import androidx.compose.ui.graphics.Color

// Top-level names for colours of the palette in [AppColors].
val Primary: Color = AppColors.primary
val PrimaryColor: Color = AppColors.primary
val PrimaryContainer: Color = AppColors.primaryLight
val SurfaceLight: Color = AppColors.surface
val TextMuted: Color = AppColors.TextMuted
val MutedTextColor: Color = AppColors.mutedText
