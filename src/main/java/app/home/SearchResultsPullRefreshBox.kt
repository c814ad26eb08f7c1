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
    loadingState: State<Boolean>,
    resultState: State<LibraryUiState>,
    viewModel: LibraryViewModel,
    query: String,
    city: String,
    category: String,
    items: List<FeedItem>,
    refreshCallbacks: RefreshCallbacks,
    requestState: MutableState<String>,
    listState: LazyListState,
    listFlag: Boolean,
    listItems: List<FeedItem>,
    config: AppConfig,
    prefs: SharedPreferences,
    indexState: MutableIntState,
    callbacks: NavCallbacks,
    label: String,
    secondaryLabel: String,
    navAction: NavActionLambda,
    onAction: () -> Unit,
    actions: ResultActions,
    onSelect: (String) -> Unit,
    onOpen: (String) -> Unit,
    selectionState: State<Any>,
    overlayState: State<Boolean>,
    coroutineScope: CoroutineScope,
    padding: PaddingValues,
) {
    // Only shows the refresh indicator while loading a state that already has results.
    val isLoading = (loadingState.value && resultState.value is SuccessState)
    // A pull runs SearchRefreshAction with the current query, city, category and items, passing
    // requestState along. Only the indicator flag computed above drives the spinner.
    PullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = SearchRefreshAction(viewModel, query, city, category, items, refreshCallbacks, requestState),
        modifier = Modifier.fillMaxSize().padding(padding),
    ) {
        // Here overlayState fills the isLoading slot, so it controls the scroll-to-top button
        // rather than the pull indicator. The list draws listItems, while items is only handed to
        // the refresh action.
        ResultsPullRefreshContent(
            listState,
            listFlag,
            listItems,
            config,
            prefs,
            indexState,
            city,
            callbacks,
            label,
            secondaryLabel,
            navAction,
            onAction,
            requestState,
            viewModel,
            query,
            category,
            actions,
            onSelect,
            onOpen,
            selectionState,
            resultState,
            overlayState,
            coroutineScope,
        )
    }
}
