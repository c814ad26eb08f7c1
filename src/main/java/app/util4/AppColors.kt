/*
 * Lets app.util4 code name app.theme.AppColors as AppColors; no new type is created.
 */
package app.util4

typealias AppColors = app.theme.AppColors
