/*
 * Renders the city picker's body as a scrolling list, with a letter index along its right edge and
 * a letter bubble in the middle. The list rows come from SearchResultsContent, which receives the
 * search, location and city-list state unchanged. Tapping a letter and dragging along the strip
 * both scroll the same listState, using letterIndex to turn a letter into a list position.
 * draggedLetter ties the parts together: the drag handler receives it as mutable state, and this
 * screen reads it to tint the current letter and to show the bubble.
 */
package app.ui.cities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.main.PermissionCheckAction
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityResult
import com.teltara.studentapp.core.models.CityWithLibraries
import com.teltara.studentapp.core.models.NearbyCity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. Every MutableState and State comes from the caller, so the caller
 * owns them and controls how long they live. invoke reads only cityList and draggedLetter
 * directly, so changes to those two redraw the index and the bubble here. The others are passed on
 * to the list content or the scroll helpers. For example, if letterIndex maps "M" to 42, tapping M
 * moves the list so that item 42 is at the top, because ScrollToMatchingItem uses scrollToItem.
 */
class LocationSearchScreen(
    private val listState: LazyListState,
    private val query: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val onCitySelected: CitySelectedAction,
    private val sessionManager: SessionRepository,
    private val searching: State<Boolean>,
    private val searchResults: State<List<CityResult>?>,
    private val locator: PermissionCheckAction,
    private val locating: MutableState<Boolean>,
    private val locError: MutableState<String?>,
    private val nearbyCities: State<List<NearbyCity>>,
    private val citiesWithLibraries: State<List<CityWithLibraries>>,
    private val groupedCities: State<Map<String, List<CityListItem>>>,
    private val loading: State<Boolean>,
    private val cityList: State<List<CityListItem>>,
    private val draggedLetter: MutableState<String?>,
    private val haptics: HapticFeedback,
    private val letterIndex: State<Map<String, Int>>
) {
/**
 * Declared as a composable operator, so the caller draws the screen by calling the instance like a
 * function. The padding is applied once, to the outer Box. This keeps the list, the letter strip
 * and the bubble inside the same padded area instead of padding each one separately.
 */
@Composable
operator fun invoke(padding: PaddingValues) {
                                                                                // Box stacks its children in the order they are
                                                                                // declared. The list is drawn first, the letter
                                                                                // strip is laid over its right edge, and the bubble
                                                                                // is drawn last, above both. The bubble is centred
                                                                                // in this Box rather than in the list, so it stays
                                                                                // in the middle of the visible area however far the
                                                                                // list has scrolled.
                                                                                Box(Modifier.fillMaxSize().padding(padding)) {
                                                                                    // The 20.dp end padding keeps list rows out from
                                                                                    // under the letter strip, which sits at the right
                                                                                    // edge with only 2.dp of its own padding. The 24.dp
                                                                                    // bottom content padding lets the last row scroll
                                                                                    // clear of the bottom edge. The rows are built
                                                                                    // inside with(...), so content() resolves against a
                                                                                    // new SearchResultsContent instance, while the
                                                                                    // LazyColumn list scope stays reachable as the outer
                                                                                    // receiver. That instance is rebuilt each time this
                                                                                    // content lambda runs. This list shares listState
                                                                                    // with the drag handler and ScrollToMatchingItem,
                                                                                    // which is how the letter strip moves it.
                                                                                    LazyColumn(
                                                                                        Modifier.fillMaxSize().padding(end = 20.dp),
                                                                                        state = listState,
                                                                                        contentPadding = PaddingValues(bottom = 24.dp),
                                                                                        content = { with(SearchResultsContent(
                                                                                            query, coroutineScope, onCitySelected, sessionManager,
                                                                                            searching, searchResults, locator, locating, locError,
                                                                                            nearbyCities, citiesWithLibraries, groupedCities, loading, cityList,
                                                                                        )) { content() } },
                                                                                    )
                                                                                    // ---- Right-side letter index + center popup ----
                                                                                    if (cityList.value.isNotEmpty()) {
                                                                                        // The index appears only when cityList holds at
                                                                                        // least one entry. With an empty list there is
                                                                                        // nothing to jump to, so neither the letters nor the
                                                                                        // bubble are drawn.
                                                                                        Column(
                                                                                            Modifier.align(Alignment.CenterEnd).padding(end = 2.dp)
                                                                                                .pointerInput(alphabet) {
                                                                                                    // Keyed on alphabet, so the drag handler restarts if
                                                                                                    // the letter set changes. letterIndex supplies the
                                                                                                    // letter-to-position map it scrolls with.
                                                                                                    LetterDragInputHandler(draggedLetter, haptics, coroutineScope, listState, letterIndex)(this)
                                                                                                },
                                                                                            verticalArrangement = Arrangement.Center,
                                                                                            horizontalAlignment = Alignment.Start,
                                                                                        ) {
                                                                                            // Each letter can also be tapped on its own. The
                                                                                            // letter equal to draggedLetter is tinted with
                                                                                            // the primary colour to mark the current one.
                                                                                            alphabet.forEach { letter ->
                                                                                                Text(
                                                                                                    letter, Modifier.padding(vertical = 1.dp).clickable {
                                                                                                        // A tap jumps to the position stored for this letter
                                                                                                        // in letterIndex, and a letter with no entry does
                                                                                                        // nothing. The scroll suspends, so it runs in
                                                                                                        // coroutineScope rather than inside the click
                                                                                                        // callback.
                                                                                                        coroutineScope.launch { ScrollToMatchingItem(letter, listState, letterIndex).run() }
                                                                                                    },
                                                                                                    color = if (draggedLetter.value == letter) AppColors.Primary else AppColors.TextMuted,
                                                                                                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.sp),
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                        // center letter bubble
                                                                                        if (draggedLetter.value != null) {
                                                                                            // The bubble is shown only while draggedLetter
                                                                                            // is non-null. Setting it back to null hides the
                                                                                            // bubble.
                                                                                            Box(
                                                                                                Modifier.align(Alignment.Center).size(56.dp)
                                                                                                    .clip(CircleShape).background(AppColors.Primary),
                                                                                                contentAlignment = Alignment.Center,
                                                                                            ) {
                                                                                                // The !! relies on the null check of draggedLetter
                                                                                                // just above, made in the same composition pass. The
                                                                                                // letter is drawn bold, in OnPrimary, at headline
                                                                                                // size, so it stands out against the 56.dp Primary
                                                                                                // circle behind it.
                                                                                                Text(
                                                                                                    draggedLetter.value!!,
                                                                                                    color = AppColors.OnPrimary, fontWeight = FontWeight.Bold,
                                                                                                    style = MaterialTheme.typography.headlineMedium,
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
}
