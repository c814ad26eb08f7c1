/*
 * Lets app.main code name the theme's AppColors without importing app.theme.
 */
package app.main

typealias AppColors = app.theme.AppColors
