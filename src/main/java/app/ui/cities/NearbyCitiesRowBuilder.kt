package app.ui.cities

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.compat.MainThreadLambda
import app.main.ItemKeyMapper
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import kotlinx.coroutines.CoroutineScope

// Mode 0 fills the nearby cities row, any other mode the cities-with-libraries row.
fun LazyListScope.NearbyCitiesRowBuilder(
    mode: Int,
    citiesState: State<List<NearbyCity>>,
    scope: CoroutineScope,
    onCityClick: CitySelectedAction?,
    sessionManager: SessionRepository,
) =
    when (mode) {
        0 -> {
            val value = citiesState.value
            // The list is read once, so the count, the key mapper and the content-type mapper all
            // use the same snapshot.
            items(
                value.size,
                MainThreadLambda(5, ItemKeyMapper(8), value),
                MainThreadLambda(6, ItemKeyMapper(9), value),
            ) {
                // popularMode = false is the only flag that sets this row apart from the other
                // mode.
                LibraryListContent(
                    city = value,
                    scope = scope,
                    onCityClick = onCityClick,
                    sessionManager = sessionManager,
                    popularMode = false,
                )
            }
        }
        else -> {
            val value = citiesState.value
            // This matches mode 0 except for the mapper arguments and popularMode = true.
            items(
                value.size,
                MainThreadLambda(7, ItemKeyMapper(10), value),
                MainThreadLambda(8, ItemKeyMapper(11), value),
            ) {
                LibraryListContent(
                    city = value,
                    scope = scope,
                    onCityClick = onCityClick,
                    sessionManager = sessionManager,
                    popularMode = true,
                )
            }
        }
    }
