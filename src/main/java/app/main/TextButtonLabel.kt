/*
 * Holds fixed composable label lambdas for buttons whose content slot is a RowScope block; each
 * one draws a single Text with a hard-coded string.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label content for text buttons. */
internal object TextButtonLabel {
    val labelOne: @Composable RowScope.() -> Unit = {
        Text("Aage badhein")
    }
    /**
     * labelTwo, labelFour and labelSix show the same text but are separate lambda instances.
     */
    val labelTwo: @Composable RowScope.() -> Unit = {
        Text("Abhi nahi")
    }
    val labelThree: @Composable RowScope.() -> Unit = {
        Text("Settings kholein")
    }
    val labelFour: @Composable RowScope.() -> Unit = {
        Text("Abhi nahi")
    }
    val labelFive: @Composable RowScope.() -> Unit = {
        Text("Chalu karein")
    }
    val labelSix: @Composable RowScope.() -> Unit = {
        Text("Abhi nahi")
    }
}
