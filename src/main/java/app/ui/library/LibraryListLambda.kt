/*
 * Stores one screen's arguments in loosely typed fields and draws that screen on invoke, choosing
 * by kind. Kind 0 or 1 draws PostsSection and any other kind draws CitySearchScreen. The composer
 * and changed arguments are not used. The fields must match the kind, or a cast fails when the
 * screen is drawn.
 */
package app.ui.library

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import com.teltara.studentapp.core.models.LibraryPost
import app.navigation.CitySelectedAction
import app.ui.cities.CitySearchScreen
import app.ui.cities.CitySearchViewModel

/** Restart lambda that recomposes the posts section (kinds 0 and 1) or the city search screen (kind 2). */
internal class LibraryListLambda(val payload: Any?, val enabled: Boolean, val title: String, val callback: Function<*>, val onLoginRequired: () -> Unit, val options: Any?, val changedFlags: Int, val kind: Int) : @Composable (Composer, Int) -> Unit {

    /**
     * Fixes kind at 2 and moves the arguments into the field order the primary constructor
     * expects.
     */
    constructor(title: String, payload: CitySelectedAction, onLoginRequired: () -> Unit, enabled: Boolean, callback: () -> Unit, options: CitySearchViewModel, changedFlags: Int) : this(payload, enabled, title, callback, onLoginRequired, options, changedFlags, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // These unchecked casts assume the payload was a post list and the callback an
            // EnquiryCallback. A mismatch throws ClassCastException.
            0, 1 -> PostsSection(payload as List<LibraryPost>, enabled, title, callback as EnquiryCallback, onLoginRequired, options as ClickAction?)
            else -> CitySearchScreen(title, payload as CitySelectedAction, onLoginRequired, enabled, callback as () -> Unit, options as CitySearchViewModel)
        }
    }
}
