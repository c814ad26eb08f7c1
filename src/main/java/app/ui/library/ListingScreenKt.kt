/*
 * Builds the library detail screen in Compose. ListingScreen starts loading through
 * SearchViewModel and collects its results and message flows. It hands the page state, feature
 * flags and callbacks to the top bar, the bottom action bar and the content builder inside a
 * Scaffold. The screen-level mutable states are remembered here and passed down, so the children
 * share one instance that outlives their own recompositions. Small helpers supply a fixed-height
 * primary button, the share action lambda for a TopAppBar's actions slot and a JSON lookup that
 * turns missing, non-primitive or blank values into null.
 */
@file:JvmName("ListingScreenKt")

package app.ui.library

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.home.SearchActionLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.JsonObject
import app.config.getLocalizedText
import app.config.isFeatureEnabled
import app.navigation.NavActionLambda
import app.navigation.SeatNavActionLambda
import app.network.LocalIsOnline
import app.review.RatingState
import theme.AppColors

/** Section keys of the library detail page. */
@JvmField val sectionKeys =
    listOf(
        "hero",
        "quick_info",
        "facilities",
        "about",
        "offers",
        "shifts_fees",
        "reviews_summary",
        "ai_summary",
        "team",
        "owner_posts",
        "location_contact",
    )

/** Full-width style primary button, 48dp high, in the app's primary colours. */
@Composable
fun PrimaryActionButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier comes first and the fixed 48dp height is chained after it.
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.primary,
            contentColor = AppColors.onPrimary,
        ),
    ) {
        Text(text)
    }
}

/**
 * Library detail screen: loads the library, reloads it when the connection comes back
 * and lays out the top bar, the bottom actions and the page sections.
 */
@Composable
fun ListingScreen(
    libraryId: Int,
    token: String?,
    onBack: NavActionLambda,
    onSeatAction: SeatNavActionLambda,
    onWriteReview: (Int, String) -> Unit,
    onNavigate: (String) -> Unit,
    onEnquiry: (Int, String) -> Unit,
    onLibraryLogin: () -> Unit,
    viewModel: SearchViewModel = viewModel(),
    ratingState: RatingState = viewModel()
) {
    // Keyed on libraryId only, so a new id reloads the page, while a changed token or a
    // recomposition does not.
    LaunchedEffect(libraryId) { viewModel.loadSearchResults(libraryId, token) }
    // The State holder itself is kept as well as its delegated value, because FeedScreenContent
    // takes the holder rather than a snapshot of the value.
    val stateHolder = viewModel.results.collectAsState()
    val state by stateHolder
    val filters by viewModel.filters.collectAsState()
    // reviewPromptVisible goes to both the bottom bar and the content, and menuExpanded goes to
    // the top bar. Remembering them here lets those builders read and write the same instances.
    val reviewPromptVisible = remember { mutableStateOf(false) }
    val menuExpanded = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isOnline = LocalIsOnline.current
    // The localized offline message is looked up on each composition, with an inline fallback
    // text. It is passed to both the action bar and the content so both use the same text.
    val needInternetMessage =
        getLocalizedText(
            "common.need_internet",
            "Internet chahiye \u2014 connection check karke dobara try karein."
        )

    // The feature flags are read on every composition and passed down as plain booleans, so the
    // children never query them themselves.
    val bookingEnabled = isFeatureEnabled("booking_enabled")
    val enquiriesEnabled = isFeatureEnabled("enquiries_enabled")
    val reviewsEnabled = isFeatureEnabled("reviews_enabled")
    val aiReviewSummaryEnabled = isFeatureEnabled("ai_review_summary_enabled")
    // Reload once the connection returns while the page is not loaded.
    LaunchedEffect(isOnline) {
        // Only a change of isOnline restarts this effect. For example, false to true while the
        // state is an error or loading value triggers a reload. True to false does nothing, and
        // coming back online with a LibraryPageState already shown skips the reload.
        if (isOnline && state !is LibraryPageState) {
            viewModel.loadSearchResults(libraryId, token)
        }
    }
    // A non-blank message is shown as a short toast, then viewModel.filterSource is set to null.
    // Null and blank values pass the check without showing anything.
    LaunchedEffect(filters) {
        val message = filters
        if (!message.isNullOrBlank()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.filterSource.value = null
        }
    }

    // Any state other than LibraryPageState becomes null here, and both bars receive that null as
    // is.
    val data = state as? LibraryPageState
    val listState = rememberLazyListState()

    // The top bar builder is invoked directly with the current composer and a changed mask of 0.
    // The body passes the Scaffold's inner padding to the builder that FeedScreenContent returns.
    Scaffold(
            topBar = { TopBarContent(data, onBack, menuExpanded, scope, context).invoke(currentComposer, 0) },
            bottomBar = {
                LibraryActionBar(
                    data,
                    bookingEnabled,
                    libraryId,
                    token,
                    enquiriesEnabled,
                    isOnline,
                    context,
                    needInternetMessage,
                    reviewPromptVisible,
                    onSeatAction
                )
            },
            containerColor = AppColors.background
    ) { padding ->
        FeedScreenContent(
            token,
            reviewsEnabled,
            listState,
            stateHolder,
            viewModel,
            libraryId,
            onWriteReview,
            ratingState,
            aiReviewSummaryEnabled,
            onLibraryLogin,
            enquiriesEnabled,
            scope,
            isOnline,
            context,
            needInternetMessage,
            onEnquiry,
            reviewPromptVisible,
            onNavigate
        )(padding)
    }
}

/** The top bar's share action (SearchActionLambda kind 1) in the RowScope form of TopAppBar's actions slot. */
fun shareAction(page: LibraryPageState?, busy: MutableState<Boolean>, scope: CoroutineScope, context: Context): (RowScope, Composer, Int) -> Unit =
    { row, composer, changed -> app.main.composeWith(composer, changed) { SearchActionLambda(page, busy, scope, context, 1)(row) } }

/** Returns the value of [key] when it is a non-blank JSON primitive, otherwise null. */
fun JsonObject.optString(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
