package app.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of a chip or menu item: shows [label]. */
class MenuItemContent(private val label: String, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(label)
    }
}
