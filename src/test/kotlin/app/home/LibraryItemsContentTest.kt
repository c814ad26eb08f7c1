/*
 * Checks that the item content returned by LibraryItemsContent works both as a LazyColumn row
 * (variant 0) and as a LazyVerticalGrid cell (variant 1). The test builds its own activity and
 * NavHost, and the library route there only prints the id it receives. It taps the grid card, pops
 * back, then taps the list row. Each tap has to navigate to the page of that item's own library.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.NavCallbacks
import com.teltara.studentapp.core.models.Library
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Library list rows (variant 0) and grid cards (variant 1) drawn by LibraryItemsContent; a tap opens `library/<id>`. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryItemsContentTest {

    /**
     * An empty rule, because the test sets content on an activity it builds itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Only the id, name, city and address are filled in; the address follows the form "Road <id>,
     * Jaipur".
     */
    private fun library(id: Int, name: String) = Library(id, name, "Jaipur", "Road $id, Jaipur", null, null, minFee = null, latitude = null, longitude = null)

    /**
     * LibraryItemsContent's result is cast to each lazy scope's item-lambda type; the unchecked
     * warning those casts raise is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun listRowAndGridCardOpenTheirLibrary() {
        lateinit var nav: NavHostController
        val list = listOf(library(4, "Saraswati Study Point"))
        val grid = listOf(library(7, "Gyan Kendra"))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            NavHost(nav, "home") {
                composable("home") {
                    val callbacks = NavCallbacks(nav, 1)
                    Column {
                        // Both lazy containers get a fixed 300 dp, so the first cannot take the
                        // whole Column height and leave the grid without room.
                        LazyColumn(Modifier.height(300.dp)) {
                            items(list.size, itemContent = LibraryItemsContent(list, callbacks, 0) as @Composable LazyItemScope.(Int) -> Unit)
                        }
                        LazyVerticalGrid(GridCells.Fixed(2), Modifier.height(300.dp)) {
                            // The same callbacks go to both variants, so any difference in where a
                            // tap leads can only come from the library list each variant is given.
                            items(grid.size, itemContent = LibraryItemsContent(grid, callbacks, 1) as @Composable LazyGridItemScope.(Int) -> Unit)
                        }
                    }
                }
                composable("library/{libraryId}") { Text("library page ${it.arguments?.getString("libraryId")}") }
            }
        }
        compose.onNodeWithText("Gyan Kendra").performClick()
        compose.onNodeWithText("library page 7").assertExists()
        // Pops back on the UI thread, so the home destination and its list row are shown again
        // before the second tap.
        compose.runOnIdle { nav.popBackStack() }
        compose.onNodeWithText("Saraswati Study Point").performClick()
        compose.onNodeWithText("library page 4").assertExists()
        // Confirms that the last tap left the app on the library destination and not still on
        // home.
        assertEquals("library/{libraryId}", nav.currentDestination?.route)
    }
}
