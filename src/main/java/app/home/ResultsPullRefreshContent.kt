/*
 * Lays out the scrolling results screen: a full-size LazyColumn whose items come from
 * ResultsListContent, with a scroll-to-top button floating above it. Almost every parameter passes
 * straight through to ResultsListContent. listState is shared by the list and the button, so the
 * button acts on the same list it overlays. The button's visibility is read from showScrollToTop
 * on each recomposition, so the caller decides when it shows, and coroutineScope goes only to the
 * button, together with listState.
 */
package app.home

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.AppConfig
import app.config.FeedItem
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.ui.library.LibraryUiState
import app.ui.library.LibraryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * As an extension on BoxScope it can call align on the button, so it must be called inside a box
 * such as the content of PullToRefreshBox; the list fills the box and the button is laid over its
 * bottom end corner.
 */
@Composable
fun BoxScope.ResultsPullRefreshContent(
    listState: LazyListState,
    showUpdateBanner: Boolean,
    sections: List<FeedItem>,
    config: AppConfig,
    prefs: SharedPreferences,
    dismissedUpdateState: MutableIntState,
    city: String,
    navCallbacks: NavCallbacks,
    userName: String,
    areaName: String,
    onCityClick: NavActionLambda,
    onProfileClick: () -> Unit,
    queryState: MutableState<String>,
    viewModel: LibraryViewModel,
    sort: String,
    tag: String,
    links: ResultActions,
    onCitySelected: (String) -> Unit,
    onTagClick: (String) -> Unit,
    railsState: State<Any>,
    resultState: State<LibraryUiState>,
    showScrollToTop: State<Boolean>,
    coroutineScope: CoroutineScope,
) {
    // The list content receives every parameter except listState, showScrollToTop and coroutineScope,
    // which serve the LazyColumn itself and the scroll button.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        content =
            ResultsListContent(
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
            ),
    )
    // The button is drawn after the list, so it sits above it at the bottom end with a 16dp inset.
    // It fades in and out as showScrollToTop changes.
    AnimatedVisibility(
        visible = showScrollToTop.value,
        modifier =
            Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The button receives the same listState instance the LazyColumn above was given, so any
        // scroll it starts moves this list and no other.
        ScrollToTopButton(coroutineScope, listState)
    }
}
