/*
 * Holds one text per language, en or hi; either may be null.
 */
package app.config

data class LocalizedText(val en: String?, val hi: String?)
