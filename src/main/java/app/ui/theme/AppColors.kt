/*
 * Lets app.ui.theme code use app.theme.AppColors, and its primary colour as PrimaryColor.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

typealias AppColors = app.theme.AppColors

val PrimaryColor: Color = app.theme.AppColors.primary
