/*
 * Puts material3's top-app-bar color factory inside an object of the same name in app.compose,
 * reachable by a JVM name without a hyphen; each color is handed on unchanged.
 */
package app.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Java-callable name of material3's TopAppBarDefaults.topAppBarColors(...) (JVM name topAppBarColors-zjMxDiM).
object TopAppBarDefaults {
    /**
     * The opt-in permits calling the experimental material3 factory. The five colors are passed by
     * position, so their order must match the library's parameter order.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmName("topAppBarColors_zjMxDiM")
    fun topAppBarColors_zjMxDiM(
        containerColor: Color = Color.Unspecified,
        scrolledContainerColor: Color = Color.Unspecified,
        navigationIconContentColor: Color = Color.Unspecified,
        titleContentColor: Color = Color.Unspecified,
        actionIconContentColor: Color = Color.Unspecified
    ): TopAppBarColors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(
        containerColor, scrolledContainerColor, navigationIconContentColor, titleContentColor, actionIconContentColor
    )
}
