package app.ui.library

typealias AppColors = app.theme.AppColors
