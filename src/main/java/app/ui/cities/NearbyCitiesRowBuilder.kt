/*
 * Adds one lazy-list item per entry in citiesState. In each branch, the key lambda, the
 * content-type lambda and the item content are all built over the same list snapshot.
 */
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
    citiesState: State<List<Any>>,
    scope: CoroutineScope,
    onCityClick: CitySelectedAction?,
    sessionManager: SessionRepository,
) =
    when (mode) {
        0 -> {
            // The state is read once into value, so size, keys and content all see the same list,
            // even if the state changes during this call.
            val value = citiesState.value
            // The two lambdas after the count give each index its key and its content type. The !!
            // makes a null result from MainThreadLambda throw.
            items(
                value.size,
                { MainThreadLambda(5, ItemKeyMapper(8), value)(it)!! },
                { MainThreadLambda(6, ItemKeyMapper(9), value)(it)!! },
            ) {
                // The trailing argument passes the mode on to LibraryListContent; it is 0 here and
                // 1 in the other branch.
                LibraryListContent(
                    value,
                    scope,
                    onCityClick,
                    sessionManager,
                    0,
                )(this, it)
            }
        }
        else -> {
            // This branch has the same shape as the mode-0 branch, with different MainThreadLambda
            // and ItemKeyMapper arguments.
            val value = citiesState.value
            items(
                value.size,
                { MainThreadLambda(7, ItemKeyMapper(10), value)(it)!! },
                { MainThreadLambda(8, ItemKeyMapper(11), value)(it)!! },
            ) {
                LibraryListContent(
                    value,
                    scope,
                    onCityClick,
                    sessionManager,
                    1,
                )(this, it)
            }
        }
    }
