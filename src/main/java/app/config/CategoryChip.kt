/*
 * Pairs an id, label and optional icon with a ChipFilter.
 */
package app.config

data class CategoryChip(
    val id: String,
    val label: String,
    val icon: String?,
    val filter: ChipFilter,
)
