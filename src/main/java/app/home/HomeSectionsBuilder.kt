/*
 * Turns the configured home feed into lazy-list entries. The builder implements (LazyListScope) ->
 * Unit, so it can be given to a lazy list as its content, and each FeedItem becomes one keyed
 * item. The section type picks both the composable and a contentType, so items of the same shape
 * can reuse compositions. User actions go back out through the callbacks, the view model and
 * SharedPreferences. The libraries-list section expands into several items chosen by the current
 * LibraryUiState.
 */
package app.home

import com.teltara.studentapp.core.models.Library
import app.config.AppConfig
import app.config.FeedItem
import app.config.Header
import app.config.SearchBar
import app.config.SpacerItem
import app.config.PromoCard
import app.config.CityChips
import app.config.CategoryChipsSection
import app.config.LibrariesRailSection
import app.config.LibrariesListSection
import app.config.NoticeSection
import app.config.BannerCarouselSection
import app.config.UpdateBar
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.ui.library.ErrorState2
import app.ui.library.InitialLibrariesState
import app.ui.library.LibraryUiState
import app.ui.library.LibraryViewModel
import app.ui.library.SuccessState
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Builds the home feed list: the optional update banner, one item per section, and the
 * libraries list, branching on the section type.
 */
class HomeSectionsBuilder(
    private val showUpdateBanner: Boolean,
    private val sections: List<FeedItem>,
    private val config: AppConfig,
    private val preferences: SharedPreferences,
    private val dismissedUpdateState: MutableIntState,
    private val city: String,
    private val navCallbacks: NavCallbacks,
    private val userName: String,
    private val areaName: String,
    private val onCityClick: NavActionLambda,
    private val onProfileClick: () -> Unit,
    private val searchQueryState: MutableState<String>,
    private val viewModel: LibraryViewModel,
    private val sort: String,
    private val tag: String,
    private val links: LinkHandler,
    private val onCityChipSelected: (String) -> Unit,
    private val onCategoryChipSelected: (String) -> Unit,
    private val railsState: State<Any>,
    private val libraryUiState: State<LibraryUiState>,
) : (LazyListScope) -> Unit {
    /**
     * Each call rebuilds the whole item list, and keys let the list keep item state across
     * rebuilds. Keys are "section_" plus the section id, so section ids must be unique; duplicate
     * keys in a lazy list throw at runtime.
     */
    override fun invoke(scope: LazyListScope) {
        // The banner's fixed key cannot clash with section keys, which all start with "section_".
        if (showUpdateBanner) {
            scope.item(key = "update_banner", contentType = "update_banner") {
                UpdateBar(config.update) {
                    // Dismissing stores the update's versionCode in state, then persists that same
                    // value under "update_dismissed_vc"; apply() writes in the background.
                    dismissedUpdateState.intValue = config.update.latestVersionCode
                    preferences.edit().putInt("update_dismissed_vc", dismissedUpdateState.intValue).apply()
                }
            }
        }
        // Only the first libraries-list section is rendered.
        var librariesSectionRendered = false
        // Sections are emitted in config order; for example, a section whose id is promo gets the
        // key section_promo.
        sections.forEach { section ->
            val key = "section_" + section.id

            // A section whose type is not matched below adds no item.
            when (section) {
                is Header -> {
                    scope.item(key = key, contentType = "header") {
                        HomeHeader(
                            header = section,
                            name = userName,
                            city = city,
                            area = areaName,
                            onCityClick = onCityClick,
                            onProfileClick = onProfileClick
                        )
                    }
                }

                is SearchBar -> {
                    scope.item(key = key, contentType = "search") {
                        // The search bar shares searchQueryState with the libraries list below, so
                        // the typed query also reaches the results header and the empty state.
                        HeaderComposable(
                            searchSection = section,
                            queryState = searchQueryState,
                            viewModel = viewModel,
                            sort = sort,
                            city = city,
                            tag = tag,
                        )
                    }
                }

                is BannerCarouselSection -> {
                    scope.item(key = key, contentType = "banner_carousel") {
                        // Carousel and promo sections both go through BannerComposable, which
                        // branches on the type again. Their distinct contentTypes keep the list
                        // from reusing one kind's composition for the other.
                        BannerComposable(
                            bannerSection = section,
                            links = links
                        )
                    }
                }

                is CityChips -> {
                    scope.item(key = key, contentType = "city_chips") {
                        // The highlighted chip is this builder's city value; a tap only reports
                        // the chip through onCityChipSelected.
                        HomeSectionComposable(
                            citySection = section,
                            selectedCity = city,
                            onChipClick = onCityChipSelected
                        )
                    }
                }

                is PromoCard -> {
                    scope.item(key = key, contentType = "promo_card") {
                        BannerComposable(
                            bannerSection = section,
                            links = links
                        )
                    }
                }

                is NoticeSection -> {
                    scope.item(key = key, contentType = "notice") {
                        NoticeCard(
                            notice = section,
                        )
                    }
                }

                is SpacerItem -> {
                    scope.item(key = key, contentType = "spacer") {
                        SpacerComposable(section)
                    }
                }

                is CategoryChipsSection -> {
                    scope.item(key = key, contentType = "category_chips") {
                        ChipRowComposable(
                            chipsSection = section,
                            onCategoryClick = onCategoryChipSelected
                        )
                    }
                }

                is LibrariesRailSection -> {
                    scope.item(key = key, contentType = "libraries_rail") {
                        // railsState must hold a Map keyed by each rail's sort, or the cast
                        // throws. A sort missing from the map gives null libraries. The value is
                        // read inside the item, so a change to the rails recomposes the rail
                        // items.
                        HomeComponents.RailSection(
                            section = section,
                            city = city,
                            libraries = (railsState.value as Map<*, *>)[section.sort] as List<Library>?,
                            navCallbacks = navCallbacks
                        )
                    }
                }

                is LibrariesListSection -> {
                    if (!librariesSectionRendered) {
                        // Both values are read while the list content runs, outside any item, so a
                        // change to either leads to the item list being rebuilt.
                        val state = libraryUiState.value
                        val query = searchQueryState.value
                        // Retry refetches with a null query, ignoring whatever is typed, unlike
                        // the search bar's submit.
                        val retry = {
                            viewModel.fetchLibraries(
                                city,
                                sort,
                                null,
                                tag,
                            )
                        }

                        when (state) {
                            is InitialLibrariesState -> {
                                // The loading, error and title items use fixed keys, so at most
                                // one of each may exist in the list.
                                scope.item(key = "libs_loading", contentType = "loading") {
                                    LibrariesLoadingState()
                                }
                            }

                            is ErrorState2 -> {
                                scope.item(key = "libs_error", contentType = "error") {
                                    LibrariesErrorState(
                                        message = state.message,
                                        onRetry = retry
                                    )
                                }
                            }

                            is SuccessState -> {
                                scope.item(key = "libs_title", contentType = "libs_title") {
                                    // A blank city is passed as null, so a city of "" reaches the
                                    // header as null; Content is then drawn with the header as
                                    // receiver.
                                    with(LibraryResultsHeader(
                                        query = query,
                                        header = section,
                                        city = city.ifBlank { null },
                                        results = state
                                    )) { Content() }
                                }

                                // An empty result shows a single empty-state item for the current
                                // query, with no rows and no bottom spacer.
                                if (state.libraries.isEmpty()) {
                                    scope.item(key = "libs_empty", contentType = "empty") {
                                        with(EmptyLibrariesState(query)) { Content() }
                                    }
                                } else {
                                    // Two libraries per row.
                                    val rows = state.libraries.chunked(2)

                                    // chunked(2) makes ceil(n/2) rows; for example, 5 libraries
                                    // give rows of 2, 2 and 1, keyed by the ids of libraries 1, 3
                                    // and 5. Library ids must therefore be unique for the row keys
                                    // to be distinct.
                                    scope.items(
                                        count = rows.size,
                                        key = { index ->
                                            rows[index].first().id
                                        },
                                        contentType = { "library_row" }
                                    ) { index ->
                                        LibraryListItemContent(rows, navCallbacks, 1, index)
                                    }

                                    scope.item(key = "libs_bottom", contentType = "spacer") {
                                        Spacer(Modifier.height(16.dp))
                                    }
                                }
                            }
                        }
                        // The flag is set after whichever state branch ran, so a loading or error
                        // state also counts as the one rendered list.
                        librariesSectionRendered = true
                    }
                }
            }
        }
    }
}
