/*
 * Renders a library item by handing the library and its optional distance to FacilityTags.
 */
package app.ui.library

import androidx.compose.runtime.Composable
import com.teltara.studentapp.core.models.PageLibrary

@Composable
fun LibraryItemContent(library: PageLibrary, distanceKm: Double?) {
    FacilityTags(library, distanceKm)
}
