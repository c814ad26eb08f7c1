/*
 * Builds home-screen pieces in Jetpack Compose: a horizontal row of category chips and a titled
 * horizontal rail of library cards. ChipRow turns each chip's icon string into a Material icon
 * through chipIcons and passes taps back through onChip. RailSection cuts the library list down to
 * the section's priority count and fills the city into the header. It then draws one LibraryCard
 * per library, and a tap opens that library's detail screen by id. LibraryCard picks the first
 * image among poster thumb, cover thumb and image URL, resolves it through ApiUrls, and shows it
 * above the library name.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material.icons.filled.LocalLibrary
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material.icons.filled.NearMe
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material.icons.filled.Woman
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.network.ApiUrls
import app.config.CategoryChipsSection
import app.config.LibrariesRailSection
import app.config.key
import app.config.title
import com.teltara.studentapp.core.models.Library

object HomeComponents {

    /**
     * Maps the icon strings from chip config to Material icons; ChipRow shows LocalLibrary for any
     * icon string not in this map, including null.
     */
    val chipIcons = mapOf(
        "library" to Icons.Default.LocalLibrary,
        "study_room" to Icons.Default.MeetingRoom,
        "clock_24" to Icons.Default.Schedule,
        "ac" to Icons.Default.AcUnit,
        "girls" to Icons.Default.Woman,
        "near_me" to Icons.Default.NearMe,
        "wifi" to Icons.Default.Wifi,
        "star" to Icons.Default.Star,
        "rupee" to Icons.Default.CurrencyRupee,
    )

    @Composable
    fun ChipRow(
        section: CategoryChipsSection,
        onChip: (app.config.CategoryChipItem) -> Unit,
    ) {
        LazyRow(
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
        ) {
            // LazyRow keys must be unique within the row, so two chips with the same key, or with
            // blank keys and the same title, make it throw; a chip with key "" and title "AC" gets
            // the key "AC".
            items(section.chips, key = { it.key.ifBlank { it.title } }) { chip ->
                app.ui.components.CategoryChip(
                    label = chip.title,
                    icon = chipIcons[chip.icon] ?: Icons.Default.LocalLibrary,
                    backgroundColor = Color(android.graphics.Color.parseColor("#F6D226")),
                    textColor = Color.Black,
                    onClick = { onChip(chip) },
                )
            }
        }
    }

    @Composable
    fun RailSection(
        section: LibrariesRailSection,
        city: String?,
        libraries: List<Library>?,
        navCallbacks: app.navigation.NavCallbacks,
    ) {
        // A null list counts as empty, and take caps the count at the section's priority: with
        // priority 5 and 12 libraries, 5 cards are shown. A negative priority makes take throw.
        val rows = libraries?.take(section.priority) ?: emptyList()
        // Returns before any layout, so an empty rail draws neither its header nor any spacing.
        if (rows.isEmpty()) return

        val cityLabel = city ?: "Aapki city"
        // Every "{city}" in the title is replaced: "Top in {city}" with city "Pune" becomes "Top
        // in Pune", and a null city uses the fixed fallback label.
        val headerTitle = section.title.replace("{city}", cityLabel)

        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            Text(
                text = headerTitle,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = AppColors.heading,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium,
            )
            LazyRow(
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Library ids are the item keys, so they must be unique within one rail or LazyRow
                // throws.
                items(rows, key = { it.id }) { library ->
                    LibraryCard(
                        library = library,
                        onClick = { navCallbacks.openLibraryDetail(library.id) },
                    )
                }
            }
        }
    }

    @Composable
    fun LibraryCard(library: Library, onClick: () -> Unit) {
        val context = LocalContext.current
        // Falls back from poster thumb to cover thumb to the full image URL, so the smallest image
        // available is preferred.
        val imageUrl = ApiUrls.resolveUrl(
            library.posterThumb ?: library.coverThumb ?: library.imageUrl
        )
        // The whole card is one click target with a fixed 128dp width, so every card in a rail is
        // the same width whatever the name length.
        Surface(
            onClick = onClick,
            modifier = Modifier.width(128.dp),
            color = Color.Transparent,
        ) {
            Column(
                modifier = Modifier
                    .background(Color.Transparent, RoundedCornerShape(20.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                CachedAsyncImage(
                    context = context,
                    url = imageUrl,
                    contentDescription = library.name,
                    modifier = Modifier
                        .height(64.dp)
                        .fillMaxWidth(),
                    cornerRadius = 16.dp,
                )
                // The name is capped at two lines so it cannot stretch the card's height without
                // limit.
                Text(
                    library.name,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.muted,
                    maxLines = 2,
                )
            }
        }
    }
}
