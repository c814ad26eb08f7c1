/*
 * When enabled differs from the shown config, refresh publishes the new config at once.
 */
package app.config

data class Maintenance(
    val enabled: Boolean = false,
    val message: String? = null,
)
