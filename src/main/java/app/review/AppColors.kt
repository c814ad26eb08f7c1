/*
 * Lets code in this package name the app palette without an import.
 */
package app.review

typealias AppColors = app.theme.AppColors
