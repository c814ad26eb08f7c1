/*
 * Holds a required image string plus an optional title and link.
 */
package app.config

data class Banner(val image: String, val title: String?, val link: String?)
