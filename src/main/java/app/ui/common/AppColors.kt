package app.ui.common

typealias AppColors = app.theme.AppColors
