/*
 * Shows one library's posts from PagedListViewModel.postsState in a lazy list, whose scroll state
 * drives paging, and reacts to reportState messages. Three effects split the work: one runs
 * ResetPageCoroutine when libraryId changes, one runs RefreshEffect when nearEnd or the item count
 * changes, and one runs OpenUrlEffect for each new report message. The same listState is shared by
 * the nearEnd check and LibraryListContent, so both read the same scroll position.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.library

import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavActionLambda
import kotlinx.coroutines.CoroutineScope
import theme.AppColors

/**
 * A library's posts (`library_posts/{id}/{name}`), 10 a page: the next page loads when the list
 * nears its end, the footer shows loading, retry or the end; [cityName] is the session token the
 * route hands on (reports need it), [onLibraryClick] sends a guest to sign in.
 */
@Composable
fun ListingResultsScreen(
    libraryId: Int,
    libraryName: String,
    cityName: String?,
    onBack: NavActionLambda,
    onLibraryClick: NavActionLambda,
    aiSearchProvider: Any? = null,
    viewModel: PagedListViewModel = viewModel(),
) {
    val context = LocalContext.current
    val state = viewModel.postsState.collectAsState()
    val message = viewModel.reportState.collectAsState()
    val listState = rememberLazyListState()
    // Wrapped in derivedStateOf so readers recompose only when the true/false result flips, not on
    // every scroll frame. The check is true once the last visible index is at least total minus 2:
    // with 10 items it turns true when index 8 shows. With an empty list the index falls back to 0
    // and 0 >= -2, so it is already true before anything loads.
    val nearEnd = remember {
        derivedStateOf { (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= listState.layoutInfo.totalItemsCount - 2 }
    }
    LaunchedEffect(libraryId, block = ResetPageCoroutine(viewModel, libraryId, null) as suspend CoroutineScope.() -> Unit)
    // Keying on the item count as well means that when a new page arrives while the end is still
    // visible, nearEnd stays true but the effect still restarts.
    LaunchedEffect(nearEnd.value, state.value.items.size, block = RefreshEffect(viewModel, nearEnd, state, null) as suspend CoroutineScope.() -> Unit)
    // Keys are compared with equals, so an equal message arriving again does not restart the
    // effect.
    LaunchedEffect(message.value, block = OpenUrlEffect(message, context, viewModel, null) as suspend CoroutineScope.() -> Unit)
    Scaffold(
        topBar = {
            TopAppBar(
                title = PostCountLabel(libraryName) as @Composable () -> Unit,
                navigationIcon = ScreenHeaderComposable(onBack, 2) as @Composable () -> Unit,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.surface),
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        LibraryListContent(listState, state, cityName ?: "", onLibraryClick, viewModel, padding)
    }
}
