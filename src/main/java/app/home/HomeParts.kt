package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.config.CityChips
import app.navigation.NavCallbacks
import com.teltara.studentapp.core.models.Library
import coil.compose.AsyncImage
import coil.request.ImageRequest
import android.content.Context
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import app.navigation.NavDestination

// The home feed's names for pieces that stand in this package under other names.
typealias LibraryModel = Library
typealias ResultActions = LinkHandler
typealias SearchRefreshAction = HomeRefreshAction
typealias ResultsListContent = HomeSectionsBuilder

/** Route `library/<id>` through the callbacks' library branch. */
fun NavCallbacks.openLibraryDetail(id: Int) {
    NavCallbacks(navController, 1).invoke(id)
}

fun NavCallbacks.onLibraryClick(library: Library) = openLibraryDetail(library.id)

@Composable
fun LibraryRail(section: app.config.LibrariesRailSection, city: String?, libraries: List<Library>?, nav: NavCallbacks) =
    HomeComponents.RailSection(section, city, libraries, nav)

@Composable
fun LazyItemScope.LibrariesLoadingState() = LoadingItem()

@Composable
fun LazyItemScope.LibrariesErrorState(message: String, onRetry: () -> Unit) =
    RetryButtonItem(app.ui.library.LibraryUiState.Error(message), onRetry)

@Composable
fun spacer(height: Int, modifier: Modifier) = Spacer(modifier.height(height.dp))

object SpacerHelper {
    @Composable
    operator fun invoke(height: Int, modifier: Modifier) = spacer(height, modifier)

    @Composable
    fun spacer(height: Int, modifier: Modifier) = app.home.spacer(height, modifier)
}

object ComposableCache {
    val retryLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { RetryButtonContent() }
    val searchLeadingIcon: @Composable () -> Unit = { Icon(Icons.Default.Search, contentDescription = null) }
}

object HomeComposables {
    /** The overflow ("more") icon of a top bar's action button. */
    val actionIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert, contentDescription = null) }
}

@Composable
fun CardItemContent(item: app.model.CardItem) = IconLabelComposable(item)()

/** One filter chip per city; the selected city's chip is checked. */
fun LazyListScope.cityChipItems(chips: CityChips, selected: String?, onCity: (String) -> Unit) {
    items(chips.cities.map { it.toString() }, key = { it }) { city ->
        FilterChip(selected = city.equals(selected, ignoreCase = true), onClick = { onCity(city) }, label = { Text(city) })
    }
}

/** Search field of the home feed; the keyboard's Search key runs [onSearch]. */
@Composable
fun SearchBarComposable(value: String, placeholder: String, onValueChange: (String) -> Unit, onSearch: () -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).testTag("home_search"),
        placeholder = { Text(placeholder) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
    )
}

/** Soft-update prompt; [showBack] offers a "later" button that dismisses it for this version. */
@Composable
fun UpdateDialog(
    title: String,
    message: String,
    buttonText: String,
    showBack: Boolean,
    onUpdate: () -> Unit,
    onDismissForSession: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissForSession,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onUpdate) { Text(buttonText) } },
        dismissButton = if (showBack) ({ TextButton(onClick = onDismissForSession) { Text("Baad mein") } }) else null,
    )
}

/** Coil image with rounded corners; the request is sized by Coil from the layout. */
@Composable
fun CachedAsyncImage(context: Context, url: String?, contentDescription: String?, modifier: Modifier, cornerRadius: Dp) {
    AsyncImage(
        model = ImageRequest.Builder(context).data(url).crossfade(true).build(),
        contentDescription = contentDescription,
        modifier = modifier.clip(RoundedCornerShape(cornerRadius)),
        contentScale = ContentScale.Crop,
    )
}

/** Version A's list card: the home card of [HomeComponents] inside the given modifier. */
@Composable
fun LibraryCard(library: Library, onClick: () -> Unit, navCallbacks: NavCallbacks, modifier: Modifier) =
    androidx.compose.foundation.layout.Box(modifier) { HomeComponents.LibraryCard(library, onClick) }

/** Click on a library of the list (kind 0) or the grid (kind 2): opens its page. */
class AuthState3(val callbacks: NavCallbacks, val library: Library, val kind: Int) : () -> Unit {
    override fun invoke() = callbacks.onLibraryClick(library)
}

/** A library list row in compiled-call form (explicit composer), as [LibraryItemsContent] calls it. */
fun LibraryListItem(library: Library, onClick: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
    app.main.composeWith(composer, changed) {
        androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
            app.ui.library.render(library, onClick)
        }
    }

/** The bottom bar's items ([BottomNavItems]) as NavigationBar content; [kind] 3 is the tab bar. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun HomeNavigationItems(kind: Int, destinations: List<*>, current: MutableState<*>): @Composable androidx.compose.foundation.layout.RowScope.() -> Unit =
    { BottomNavItems(destinations as List<NavDestination>, current as MutableState<NavDestination>) }
