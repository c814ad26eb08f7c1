package app.main

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compat.MainThreadLambda
import app.config.CityChips
import app.config.LibrariesRailSection
import app.home.LibraryItemsContent
import app.navigation.NavCallbacks
import app.ui.items.ItemLambda
import app.ui.library.InternetCallback
import app.ui.library.LibraryViewModel
import com.teltara.studentapp.core.models.Library
import com.teltara.studentapp.core.models.LibraryPost

/**
 * One-argument lambda over three captured values, picked by [kind]:
 *   0 (Boolean): marks [second] as asked in the SharedPreferences [first], then reports the
 *                result to the latest callback held in the State [third]
 *   1 (LazyListScope): lazy row over the libraries of a rail section
 *   2 (LazyListScope): lazy row over the cities of a city chip section
 *   3 (String): reports the post [second] with the given reason, then hides the report sheet
 *   4 (LazyListScope): lazy row over the captured libraries
 *   else (keyboard action): reloads libraries with the query held in the State [third]
 */
class ListBuilderAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // All casts happen before the preferences edit, so a wrongly typed capture throws
                // before anything is written.
                val granted = p1 as Boolean
                val permission = second as String
                // The callback is read from the State at call time, so the newest callback is
                // used. The "asked" flag is saved before it runs, so a check started from that
                // callback already sees it.
                val latest = third as State<*>
                (first as SharedPreferences).edit()
                    .putBoolean("asked_$permission", true).apply()
                (latest.value as (Boolean) -> Unit).invoke(granted)
                return Unit
            }
            1 -> {
                val scope = p1 as LazyListScope
                val libraries = first as List<*>
                val section = second as LibrariesRailSection
                // Keys come from SectionCallback kind 2, which puts the section key in each one.
                // The same library shown in two rails still gets distinct keys.
                scope.items(
                    libraries.size,
                    MainThreadLambda(15, SectionCallback(section, 2), libraries) as (Int) -> Any,
                    MainThreadLambda(16, ItemKeyMapper(12), libraries),
                    LibraryItemsContent(libraries as List<Library>, third as NavCallbacks, 0) as (@Composable LazyItemScope.(Int) -> Unit),
                )
            }
            2 -> {
                val scope = p1 as LazyListScope
                // Cities are read once, so the count and the lambdas share one list.
                val cities = (first as CityChips).cities
                val onCity = third as (Any?) -> Any?
                scope.items(
                    cities.size,
                    MainThreadLambda(19, ItemKeyMapper(16), cities) as (Int) -> Any,
                    MainThreadLambda(20, ItemKeyMapper(17), cities),
                    ItemLambda(cities, second as String?, onCity, 1),
                )
            }
            3 -> {
                // The report is sent before the sheet hides. If onReport throws, the sheet stays
                // open.
                val onReport = first as (Any?, Any?) -> Any?
                onReport.invoke((second as LibraryPost).id, p1 as String)
                (third as MutableState<Boolean>).value = false
            }
            // Same shape as kind 1, but keys come from ItemKeyMapper, with no section key in them.
            4 -> {
                val scope = p1 as LazyListScope
                val libraries = first as List<*>
                scope.items(
                    libraries.size,
                    MainThreadLambda(25, ItemKeyMapper(20), libraries) as (Int) -> Any,
                    MainThreadLambda(26, ItemKeyMapper(21), libraries),
                    ItemLambda(libraries, second as String?, third as InternetCallback, 2),
                )
            }
            else -> {
                val vm = first as LibraryViewModel
                val coords = second as String?
                val query = third as State<String>
                // The query is read when the keyboard action fires, not when this lambda was
                // created.
                LibraryViewModel.`fetchLibraries$default`(vm, coords, query.value, null, null, 12)
            }
        }
        return Unit
    }
}
