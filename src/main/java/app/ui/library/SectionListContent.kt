/*
 * Chooses a section by kind, pairing kinds 0–1, 2–3 and 4–5, and sends every other kind to the
 * shifts and fees section.
 */
package app.ui.library

import androidx.compose.runtime.Composable

@Composable
fun SectionListContent(kind: Int, items: List<Any>) {
    when (kind) {
        0, 1 -> OffersSection(items)
        2, 3 -> FacilitiesSection(items)
        4, 5 -> TeamSection(items)
        else -> ShiftsAndFeesSection(items)
    }
}
