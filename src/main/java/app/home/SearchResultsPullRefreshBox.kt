package app.home

import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.config.AppConfig
import app.config.FeedItem
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.ui.library.LibraryUiState
import app.ui.library.LibraryViewModel
import app.ui.library.SuccessState
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is required because PullToRefreshBox is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchResultsPullRefreshBox(
    isRefreshing: State<Boolean>,
    resultState: State<LibraryUiState>,
    viewModel: LibraryViewModel,
    sort: String,
    city: String,
    tag: String,
    railSections: List<FeedItem>,
    railViewModel: LibraryRailViewModel,
    queryState: MutableState<String>,
    listState: LazyListState,
    showUpdateBanner: Boolean,
    sections: List<FeedItem>,
    config: AppConfig,
    prefs: SharedPreferences,
    dismissedUpdateState: MutableIntState,
    navCallbacks: NavCallbacks,
    userName: String,
    areaName: String,
    onCityClick: NavActionLambda,
    onProfileClick: () -> Unit,
    links: ResultActions,
    onCitySelected: (String) -> Unit,
    onTagClick: (String) -> Unit,
    railsState: State<Any>,
    showScrollToTop: State<Boolean>,
    coroutineScope: CoroutineScope,
    padding: PaddingValues,
) {
    // Only shows the refresh indicator while loading a state that already has results.
    val isLoading = (isRefreshing.value && resultState.value is SuccessState)
    // A pull runs SearchRefreshAction with the current sort, city, tag and railSections, passing
    // queryState along. Only the indicator flag computed above drives the spinner.
    PullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = SearchRefreshAction(viewModel, sort, city, tag, railSections, railViewModel, queryState),
        modifier = Modifier.fillMaxSize().padding(padding),
    ) {
        // showScrollToTop controls the scroll-to-top button rather than the pull indicator. The
        // list draws sections, while railSections is only handed to the refresh action.
        ResultsPullRefreshContent(
            listState,
            showUpdateBanner,
            sections,
            config,
            prefs,
            dismissedUpdateState,
            city,
            navCallbacks,
            userName,
            areaName,
            onCityClick,
            onProfileClick,
            queryState,
            viewModel,
            sort,
            tag,
            links,
            onCitySelected,
            onTagClick,
            railsState,
            resultState,
            showScrollToTop,
            coroutineScope,
        )
    }
}
