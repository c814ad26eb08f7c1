/*
 * Builds the home screen from remote config sections and two view models. HomeScreen turns the
 * view models' flows into Compose state and normalizes the tag. Its keyed effects reload rails and
 * restart the library search whenever city, tag, query, sort order or pro mode change. It passes
 * that shared state to the feed box and shows an update dialog whose dismissal is stored in shared
 * preferences. HomeHeader and HomeSearch are stateless pieces that report clicks and edits back
 * through callbacks, and libraryList adds one card per library to a lazy list.
 */
package app.home

import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.ui.library.LibraryViewModel
import app.config.HeaderSection
import app.config.LibrariesListSection
import app.config.LibrariesRailSection
import app.config.LocalAppConfig
import app.config.SearchSection
import app.config.localizedString
import app.config.title
import app.network.LocalProMode
import app.search.SearchController
import app.util4.AppColors
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

/**
 * Fallback used whenever the config's section list is empty; it holds no LibrariesRailSection, so
 * in that case updateRails is called with an empty rail list.
 */
private val defaultItems = listOf(
    HeaderSection("header", null),
    SearchSection("search", null),
    LibrariesListSection("libraries", null, "newest"),
)

@Composable
fun HomeHeader(
    header: HeaderSection,
    name: String?,
    city: String?,
    area: String?,
    onCityClick: NavActionLambda,
    onProfileClick: () -> Unit,
) {
    // First word of the user's name, "Guest" when there is none
    val firstName = name?.trim()?.split(" ")?.firstOrNull()?.takeUnless { it.isBlank() } ?: "Guest"
    // A configured header title replaces the localized default, and in either case every "{name}"
    // placeholder becomes the first name; a name of only spaces trims to "", splits to [""], is
    // blank and becomes "Guest".
    val title = (header.title ?: localizedString("home.welcome", "Welcome {name}!")).replace("{name}", firstName)
    // The area appears only together with a city: area "X" and city "Y" give "X, Y ›", city "Y"
    // alone gives "Y ›".
    val location = if (!area.isNullOrBlank() && !city.isNullOrBlank()) {
        "$area, $city \u203a"
    } else if (!city.isNullOrBlank()) {
        "$city \u203a"
    } else {
        // Reached when the city is blank, even if an area was given, so an area without a city is
        // never shown.
        localizedString("home.pick_city", "Apni city chunein \u203a")
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text column all width left after the fixed 48 dp button, so long
        // titles ellipsize instead of pushing the button off screen.
        Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
            Text(
                text = title,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.ExtraBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.headlineSmall,
            )
            // Only the location line is clickable; tapping it invokes onCityClick.
            Text(
                text = location,
                modifier = Modifier
                    .clickable(onClick = onCityClick)
                    .padding(top = 2.dp),
                color = AppColors.accent,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        OutlinedIconButton(
            onClick = onProfileClick,
            modifier = Modifier.size(48.dp),
            shape = CircleShape,
            border = BorderStroke(1.5.dp, AppColors.border),
        ) {
            Icon(Icons.Outlined.Person, contentDescription = null, tint = AppColors.textPrimary)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeScreen(
    cityName: String?,
    selectedTag: String?,
    areaName: String?,
    userName: String?,
    navCallbacks: NavCallbacks,
    onCityClick: NavActionLambda,
    onLibraryClick: (LibraryModel) -> Unit,
    onProfileClick: () -> Unit,
    onTagClick: (String) -> Unit,
    onCitySelected: (String) -> Unit = {},
    libraryViewModel: LibraryViewModel = viewModel(),
    railViewModel: LibraryRailViewModel = viewModel(),
) {
    val context = LocalContext.current
    val appConfig = LocalAppConfig.current
    val isPro = LocalProMode.current
    // Kept as State objects rather than unwrapped values, so the feed box reads them itself and
    // this screen does not recompose on every list or refresh change.
    val isRefreshing = libraryViewModel.isRefreshing.collectAsState()
    val libraries = libraryViewModel.libraries.collectAsState()

    // Normalize tag: strip "nearby" pseudo-tag so it's treated as no filter
    val normalizedTag = if (selectedTag.isNullOrBlank() || selectedTag == "nearby") null else selectedTag
    // The MutableState object itself is shared: debounceSearch and the feed box receive it, and
    // the delegate below reads and writes the same value.
    val searchState = remember { mutableStateOf("") }
    var searchQuery by searchState

    // Configured sections, or the defaults when the config has none
    val sections = remember(appConfig.sections) { appConfig.sections.ifEmpty { defaultItems } }

    // Read sort order from the first list section
    val sortOrder = (sections.firstOrNull { it is LibrariesListSection } as LibrariesListSection?)?.sortOrder

    // Clear the search when the tag changes
    LaunchedEffect(normalizedTag) {
        // Clearing the query also changes a key of the search effect, so a tag change restarts
        // that effect with an empty query.
        searchQuery = ""
    }

    // Remembering the filtered list keeps the same instance across recompositions, so the rail
    // effect keyed on it restarts only when the sections really change.
    val railSections = remember(sections) {
        sections.filterIsInstance<LibrariesRailSection>()
    }

    val rails = railViewModel.rails.collectAsState()
    // Rails reload whenever the city, the rail set or pro mode changes.
    LaunchedEffect(cityName, railSections, isPro) {
        railViewModel.updateRails(cityName, railSections)
    }

    // Any change to city, tag, query, sort order or pro mode cancels the running fetch and starts
    // a new one, 300 ms after the last keystroke.
    LaunchedEffect(cityName, normalizedTag, searchQuery, sortOrder, isPro) {
        debounceSearch(libraryViewModel, cityName, sortOrder, normalizedTag, searchState)
    }

    val openLibrary = remember(context, navCallbacks, onLibraryClick) {
        { library: LibraryModel -> onLibraryClick(library) }
    }

    val listState = rememberLazyListState()
    // The scope is cancelled when HomeScreen leaves composition, so coroutines the feed launches
    // from it do not outlive the screen.
    val scope = rememberCoroutineScope()
    // derivedStateOf notifies its readers only when the derived value changes, not on every scroll
    // frame of listState.
    val showScrollToTop = remember { derivedStateOf(ListScrollPredicate(listState, 0)) }

    // Remembered so preferences are fetched once per composition instead of on every
    // recomposition.
    val prefs = remember { context.getSharedPreferences("bml_ui", Context.MODE_PRIVATE) }
    // Read once at first composition, 0 when nothing was stored; afterwards the in-memory state is
    // the source of truth and prefs only persist it across launches.
    val dismissedState = remember { mutableIntStateOf(prefs.getInt("update_dismissed_vc", 0)) }
    var dismissedVC by dismissedState

    val policy = appConfig.update
    // Shown only when the latest code is above 4 and above the dismissed code: latest 7 with
    // nothing dismissed shows it, after dismissing (7 stored) it stays hidden until latest reaches
    // 8.
    val shouldShowUpdate = 4 < policy.latestVersionCode && dismissedVC < policy.latestVersionCode

    Scaffold(
        containerColor = AppColors.background,
    ) { innerPadding ->
        // The feed: every configured section, the library list, pull to refresh and scroll to top.
        SearchResultsPullRefreshBox(
            isRefreshing, libraries, libraryViewModel, sortOrder.orEmpty(), cityName.orEmpty(), normalizedTag.orEmpty(),
            railSections, railViewModel, searchState, listState, shouldShowUpdate, sections, appConfig, prefs,
            dismissedState, navCallbacks, userName.orEmpty(), areaName.orEmpty(), onCityClick, onProfileClick,
            remember(navCallbacks) { LinkHandler(context, { navCallbacks.openLibraryDetail(it) }, onCitySelected) },
            onCitySelected, onTagClick, rails, showScrollToTop, scope, innerPadding,
        )
        if (shouldShowUpdate) {
            // Read here because CompositionLocals can only be read during composition, not inside
            // the onUpdate click lambda.
            val uriHandler = LocalUriHandler.current
            UpdateDialog(
                title = localizedString("update.available_title", "Update available"),
                message = policy.message ?: localizedString("update.available_body", "Naya version aa gaya hai."),
                buttonText = localizedString("update.button", "Update"),
                showBack = true,
                onUpdate = {
                    if (!policy.apkUrl.isNullOrBlank()) {
                        // With a null or blank URL the button does nothing and the dialog stays
                        // open, since only dismissal changes dismissedVC.
                        uriHandler.openUri(policy.apkUrl)
                    }
                },
                onDismissForSession = {
                    // Persist dismiss for this version only
                    dismissedVC = policy.latestVersionCode
                    prefs.edit { putInt("update_dismissed_vc", policy.latestVersionCode) }
                }
            )
        }
    }
}

/**
 * Fully controlled: the shown text is always the query argument, so the caller must store what
 * onQueryChanged receives or typing has no visible effect.
 */
@Composable
fun HomeSearch(
    query: String,
    placeholder: String,
    onQueryChanged: (String) -> Unit,
    controller: SearchController,
) {
    Surface(color = AppColors.surface) {
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChanged,
            placeholder = { Text(placeholder) },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
    // Emitted as a sibling of the Surface, so it appears below the field only if the calling
    // layout stacks its children vertically.
    HorizontalDivider(thickness = 1.dp, color = AppColors.border)
}

/**
 * Extension on LazyListScope, so it can only be called inside a lazy list builder such as a
 * LazyColumn content block.
 */
private fun LazyListScope.libraryList(
    items: List<LibraryModel>,
    onLibrary: (LibraryModel) -> Unit,
    navCallbacks: NavCallbacks,
) {
    // Keys come from library ids, which must be unique within the list because a lazy list rejects
    // duplicate keys; the single contentType lets compositions of scrolled-off cards be reused.
    items(
        items       = items,
        key         = { it.id },
        contentType = { "library" },
    ) { library ->
        LibraryCard(
            library      = library,
            onClick      = { onLibrary(library) },
            navCallbacks = navCallbacks,
            modifier     = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp)
        )
    }
}
