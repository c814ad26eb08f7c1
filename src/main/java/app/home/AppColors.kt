/*
 * Lets app.home code name the theme's color set directly.
 */
package app.home

typealias AppColors = app.theme.AppColors
