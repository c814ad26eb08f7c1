/*
 * Groups filter settings: a facility list, three flags, and optional gender and sort strings.
 */
package app.config

data class ChipFilter(
    val facilities: List<String>,
    val is24x7: Boolean,
    val gender: String?,
    val hasRooms: Boolean,
    val nearby: Boolean,
    val sort: String?,
)
