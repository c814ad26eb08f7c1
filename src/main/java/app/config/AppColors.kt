/*
 * Lets app.config code name the theme's color set directly.
 */
package app.config

typealias AppColors = app.theme.AppColors
