/*
 * Renders one entry of a mixed lazy list by switching on an integer layout type and casting both
 * the list element and a shared captured value to what that layout needs. Type 0 draws a bordered
 * clickable card for a CardItem; types 1 and 2 lay out a row of library cards with equal weights;
 * any other type draws a selectable date chip. The selected chip index lives in a MutableIntState
 * passed in by the caller, so a tap writes there and every chip reading it recomposes. The caller
 * must pair each itemType with matching list contents and captured value, or a cast fails with
 * ClassCastException.
 */
package app.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.CardItem
import app.navigation.NavCallbacks
import app.schedule.dayMonthFormatter
import app.theme.AppColors
import app.ui.library.render as LibraryCardView
import com.teltara.studentapp.core.models.Library
import java.time.LocalDate

// itemType picks the row layout used for list[index]; captured is the value that layout needs
@Composable
internal fun LazyItemScope.LibraryListItemContent(
    list: List<Any?>,
    captured: Any?,
    itemType: Int,
    index: Int,
) {
    when (itemType) {
        0 -> {
            val item = list[index] as CardItem
            // Because of erasure this cast only checks that captured is a one-argument function; a
            // lambda expecting another type fails only when invoked.
            val onItemClick = captured as (CardItem) -> Unit
            Surface(
                onClick = { onItemClick(item) },
                shape = RoundedCornerShape(12.dp),
                color = AppColors.SurfaceBright,
                border = BorderStroke(1.dp, AppColors.Outline),
            ) {
                CardItemContent(item)
            }
        }
        1 -> {
            val nav = captured as NavCallbacks
            // The cast checks only that the element is a List; each element's type is checked when
            // it is used as a Library.
            val rowItems = list[index] as List<Library>
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { library ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        // Keyed on nav and library so the same lambda is reused across
                        // recompositions and rebuilt only when either changes.
                        val handleClick = remember(nav, library) { { nav.onLibraryClick(library) } }
                        LibraryCardView(library = library, onClick = handleClick)
                    }
                }
                // With a single library the spacer takes the second weight, so with weights 1 and
                // 1 the lone card keeps half the row width instead of stretching across it.
                if (rowItems.size == 1) Spacer(Modifier.weight(1f))
            }
        }
        // Same layout as type 1 but without horizontal or bottom padding on the row.
        2 -> {
            val nav = captured as NavCallbacks
            val rowItems = list[index] as List<Library>
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { library ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        val handleClick = remember(nav, library) { { nav.onLibraryClick(library) } }
                        LibraryCardView(library = library, onClick = handleClick)
                    }
                }
                if (rowItems.size == 1) Spacer(Modifier.weight(1f))
            }
        }
        else -> {
            val date = list[index] as LocalDate
            val selectedDateIndex = captured as MutableIntState
            // Selection is tracked by list position, not by date, so a chip counts as selected
            // whenever the stored index equals its own index.
            val selected = selectedDateIndex.intValue == index
            // Keyed on index so each chip keeps one click lambda across recompositions.
            val handleClick = remember(index) { { selectedDateIndex.intValue = index } }
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (selected) AppColors.Primary else AppColors.SurfaceMuted)
                    .border(1.dp, if (selected) AppColors.Primary else AppColors.Outline, RoundedCornerShape(8.dp))
                    .clickable(onClick = handleClick)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Short weekday name in the Hindi (India) locale; the text colour flips to the
                // bright colour so it stays readable on the primary background.
                Text(
                    text = date.dayOfWeek.getDisplayName(
                        java.time.format.TextStyle.SHORT,
                        java.util.Locale("hi", "IN"),
                    ),
                    color = if (selected) AppColors.SurfaceBright else AppColors.TextSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
                // Day and month come from the shared dayMonthFormatter, shown larger and semi-bold
                // below the weekday.
                Text(
                    text = date.format(dayMonthFormatter),
                    color = if (selected) AppColors.SurfaceBright else AppColors.TextPrimary,
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
