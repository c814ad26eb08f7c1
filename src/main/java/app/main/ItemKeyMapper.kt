/*
 * Maps one item to a value chosen by a fixed variant number, so one class can serve as many
 * single-argument callbacks. Variants 0 to 3 format a byte, log and return empty preferences, set
 * a polite live region, or do nothing. From 4 on, each even variant builds a name- or id-based
 * string for one model type, and the odd variant after it returns one constant string for that
 * same type whatever the item holds.
 */
package app.main

import android.util.Log
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.datastore.preferences.core.emptyPreferences
import app.config.CategoryChip
import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityResult
import com.teltara.studentapp.core.models.CityWithLibraries
import com.teltara.studentapp.core.models.Library
import com.teltara.studentapp.core.models.LibraryPost
import com.teltara.studentapp.core.models.NearbyCity
import com.teltara.studentapp.core.models.Offer
import com.teltara.studentapp.core.models.PageShift
import com.teltara.studentapp.core.models.TagCount
import com.teltara.studentapp.core.models.TeamMember

/**
 * The item's runtime type must match what the variant casts to; a mismatch throws
 * ClassCastException when the mapper is invoked.
 */
internal class ItemKeyMapper(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (variant) {
        // Gives two lowercase hex digits with a leading zero: byte 10 gives "0a" and byte -1 gives
        // "ff".
        0 -> {
            "%02x".format(item as Byte)
        }
        // The item is ignored; every call logs the same warning and returns a new empty
        // Preferences.
        1 -> {
            Log.w("SessionManager", "session datastore corrupted; starting empty")
            emptyPreferences()
        }
        2 -> {
            (item as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
            Unit
        }
        3 -> {
            Unit
        }
        4 -> {
            (item as CityResult).run { name + "|" + state }
        }
        5 -> {
            (item as CityResult).run { "search_result" }
        }
        // A null state leaves a trailing bar, so name "A" with no state yields "A|"; variant 4
        // concatenates state with no such fallback.
        6 -> {
            (item as CityListItem).run { name + "|" + (state ?: "") }
        }
        7 -> {
            (item as CityListItem).run { "city" }
        }
        8 -> {
            (item as NearbyCity).run { name + "|" + (state ?: "") }
        }
        9 -> {
            (item as NearbyCity).run { "nearby_chip" }
        }
        10 -> {
            (item as CityWithLibraries).run { name + "|" + (state ?: "") }
        }
        11 -> {
            (item as CityWithLibraries).run { "lib_chip" }
        }
        12 -> {
            (item as Library).run { "rail_card" }
        }
        13 -> {
            (item as CategoryChip).run { "category_chip" }
        }
        // The key comes from the first library's id, so an empty list throws
        // NoSuchElementException; variant 18 does the same.
        14 -> {
            (item as List<Library>).run { "lib_row_" + this.first().id }
        }
        15 -> {
            (item as List<Library>).run { "library_row" }
        }
        16 -> {
            (item as String).run { this }
        }
        17 -> {
            (item as String).run { "city_chip" }
        }
        18 -> {
            (item as List<Library>).run { "filter_row_" + this.first().id }
        }
        19 -> {
            (item as List<Library>).run { "library_row" }
        }
        20 -> {
            (item as TagCount).run { "tag_" + this.tag }
        }
        21 -> {
            (item as TagCount).run { "tag" }
        }
        22 -> {
            (item as PageShift).run { "shift_" + this.id }
        }
        23 -> {
            (item as PageShift).run { "shift" }
        }
        24 -> {
            (item as Offer).run { "offer_" + this.id }
        }
        25 -> {
            (item as Offer).run { "offer" }
        }
        26 -> {
            (item as TeamMember).run { "team_" + this.id }
        }
        27 -> {
            (item as TeamMember).run { "team" }
        }
        // Every variant above 28, and any negative one, falls through to the constant post string.
        28 -> {
            (item as LibraryPost).run { "post_" + this.id }
        }
        else -> {
            (item as LibraryPost).run { "post" }
        }
    }
}
