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
 * Renders the city list with a letter index overlaid on its right edge. All state is passed in and
 * kept by the caller; this class holds none of its own, so each recomposition reads the current
 * values from those holders.
 */
class LocationSearchScreen(
    private val listState: LazyListState,
    private val sectionIndexState: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val onCitySelected: CitySelectedAction,
    private val preferencesRepository: SessionRepository,
    private val loadingState: State<Boolean>,
    private val cityListState: State<List<CityResult>?>,
    private val searchState: PermissionCheckAction,
    private val suggestionsState: MutableState<Boolean>,
    private val queryState: MutableState<String?>,
    private val headerState: State<List<NearbyCity>>,
    private val selectedState: State<List<CityWithLibraries>>,
    private val scrollState: State<Map<String, List<CityListItem>>>,
    private val resultsState: State<Boolean>,
    private val matchesState: State<List<CityListItem>>,
    private val selectedCityState: MutableState<String?>,
    private val haptics: HapticFeedback,
    private val pointerState: State<Map<String, Int>>
) {
/**
 * The incoming padding is applied to the outer box, so the list and the letter overlay share the
 * same inset.
 */
@Composable
operator fun invoke(padding: PaddingValues) {
                                                                                // Box draws its children in order, so the letter
                                                                                // index and the centre bubble sit on top of the
                                                                                // list.
                                                                                Box(Modifier.fillMaxSize().padding(padding)) {
                                                                                    // The 20 dp end padding keeps row content out of the
                                                                                    // strip where the letter index is overlaid at the
                                                                                    // right edge.
                                                                                    LazyColumn(
                                                                                        Modifier.fillMaxSize().padding(end = 20.dp),
                                                                                        state = listState,
                                                                                        contentPadding = PaddingValues(bottom = 24.dp),
                                                                                        content = { with(SearchResultsContent(
                                                                                            sectionIndexState, coroutineScope, onCitySelected, preferencesRepository,
                                                                                            loadingState, cityListState, searchState, suggestionsState, queryState,
                                                                                            headerState, selectedState, scrollState, resultsState, matchesState,
                                                                                        )) { content() } },
                                                                                    )
                                                                                    // ---- Right-side letter index + center popup ----
                                                                                    if (matchesState.value.isNotEmpty()) {
                                                                                        // The index appears only when matchesState holds at
                                                                                        // least one entry. With an empty list there is
                                                                                        // nothing to jump to, so neither the letters nor the
                                                                                        // bubble are drawn.
                                                                                        Column(
                                                                                            Modifier.align(Alignment.CenterEnd).padding(end = 2.dp)
                                                                                                .pointerInput(alphabet) {
                                                                                                    // Keyed on alphabet, so the drag handler restarts if
                                                                                                    // the letter set changes. pointerState supplies the
                                                                                                    // letter-to-position map it scrolls with.
                                                                                                    LetterDragInputHandler(selectedCityState, haptics, coroutineScope, listState, pointerState)(this)
                                                                                                },
                                                                                            verticalArrangement = Arrangement.Center,
                                                                                            horizontalAlignment = Alignment.Start,
                                                                                        ) {
                                                                                            // Each letter can also be tapped on its own. The
                                                                                            // letter equal to selectedCityState is tinted with
                                                                                            // the primary colour to mark the current one.
                                                                                            alphabet.forEach { letter ->
                                                                                                Text(
                                                                                                    letter, Modifier.padding(vertical = 1.dp).clickable {
                                                                                                        // A tap jumps to the position stored for this letter
                                                                                                        // in pointerState, and a letter with no entry does
                                                                                                        // nothing. The scroll suspends, so it runs in
                                                                                                        // coroutineScope rather than inside the click
                                                                                                        // callback.
                                                                                                        coroutineScope.launch { ScrollToMatchingItem(letter, listState, pointerState).run() }
                                                                                                    },
                                                                                                    color = if (selectedCityState.value == letter) AppColors.Primary else AppColors.TextMuted,
                                                                                                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.sp),
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                        // center letter bubble
                                                                                        if (selectedCityState.value != null) {
                                                                                            // The bubble is shown only while selectedCityState
                                                                                            // is non-null. Setting it back to null hides the
                                                                                            // bubble.
                                                                                            Box(
                                                                                                Modifier.align(Alignment.Center).size(56.dp)
                                                                                                    .clip(CircleShape).background(AppColors.Primary),
                                                                                                contentAlignment = Alignment.Center,
                                                                                            ) {
                                                                                                // The non-null assertion relies on the check just
                                                                                                // above, and both reads happen in the same
                                                                                                // composition.
                                                                                                Text(
                                                                                                    selectedCityState.value!!,
                                                                                                    color = AppColors.OnPrimary, fontWeight = FontWeight.Bold,
                                                                                                    style = MaterialTheme.typography.headlineMedium,
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
}
