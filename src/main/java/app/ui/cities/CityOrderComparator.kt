/*
 * Sorts city items. Kind 0 sorts by library count, highest first. Any other kind sorts by name,
 * lowercased in the root locale so letter case never changes the order.
 */
package app.ui.cities

import com.teltara.studentapp.core.models.CityListItem
import java.util.Locale

class CityOrderComparator(val kind: Int) : Comparator<CityListItem> {
    override fun compare(o1: CityListItem, o2: CityListItem): Int {
        return when (kind) {
            // Most libraries first
            0 -> compareValues(o2.libraries, o1.libraries)
            1 -> compareValues(o1.name.lowercase(Locale.ROOT), o2.name.lowercase(Locale.ROOT))
            else -> compareValues(o1.name.lowercase(Locale.ROOT), o2.name.lowercase(Locale.ROOT))
        }
    }
}
