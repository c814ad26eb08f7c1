/*
 * Draws one lazy list row chosen by index. Kinds 0 to 3 build city rows whose selection goes
 * through a CitySelectAction, and any other kind draws a library post card. The loosely typed
 * constructor fields change meaning with `kind`, so each branch casts them to the types it needs.
 * A caller passing the wrong types for its kind fails with a ClassCastException during
 * composition.
 */
package app.ui.cities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.main.ScreenContentLambda
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.navigation.NavActionLambda
import app.ui.library.LibraryComponents
import app.ui.library.PagedListViewModel
import app.ui.theme.AppColors

import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityResult
import com.teltara.studentapp.core.models.CityWithLibraries
import com.teltara.studentapp.core.models.LibraryPost
import com.teltara.studentapp.core.models.NearbyCity

import kotlinx.coroutines.CoroutineScope

// Item content for the lazy lists; `kind` picks which list and row layout is rendered.
class LibraryListContent(private val items: List<Any>,
    private val context: Any,
    private val callbacks: Function<*>?,
    private val host: Any,
    val kind: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // `index` must lie within `items`, and the element there must be the type the chosen
        // branch casts to.
        when (kind) {
            0 -> {
                val city = items[index] as NearbyCity
                // Kinds 0 to 3 need context as a CoroutineScope and host as a SessionRepository.
                // callbacks may be null here because it is cast to a nullable type. Each kind
                // passes a different final number to CitySelectAction: 1, 2, 0 and 3.
                city.cityCard(CitySelectAction(city, context as CoroutineScope, callbacks as CitySelectedAction?, host as SessionRepository, 1))
            }
            1 -> {
                val group = items[index] as CityWithLibraries
                CitySelectionScreens.cityChip(group.name, group.libraries, CitySelectAction(group, context as CoroutineScope, callbacks as CitySelectedAction?, host as SessionRepository, 2))
            }
            2 -> {
                val city = items[index] as CityResult
                Surface(onClick = CitySelectAction(city, context as CoroutineScope, callbacks as CitySelectedAction?, host as SessionRepository, 0), modifier = Modifier.fillMaxWidth(), color = AppColors.surface, content = { CityNameBlock(city) })
                // Only kinds 2 and 3 draw a thin inset divider under every row.
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.divider)
            }
            3 -> {
                val item = items[index] as CityListItem
                // CityListRow(item) builds an object, and the trailing () invokes it as the
                // Surface content.
                Surface(onClick = CitySelectAction(item, context as CoroutineScope, callbacks as CitySelectedAction?, host as SessionRepository, 3), modifier = Modifier.fillMaxWidth(), color = AppColors.surface, content = { CityListRow(item)() })
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.divider)
            }
            else -> {
                val post = items[index] as LibraryPost
                // In this branch context carries the city name as a String and host is the
                // PagedListViewModel. callbacks is cast to non-null NavActionLambda, so null here
                // throws.
                val cityName = context as String
                val vm = host as PagedListViewModel
                LibraryComponents.PostCard(post, cityName, ScreenContentLambda(5, cityName, vm), callbacks as NavActionLambda)
            }
        }
    }
}
