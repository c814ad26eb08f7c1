/*
 * Lazy list item that shows a progress spinner in the accent color. The spinner sits centered in a
 * full-width box with 32 dp of padding on every side and is rendered through composeWith with the
 * supplied composer and changed flags.
 */
package app.ui.cities

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.composeWith
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

object LoadingIndicatorItem : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // Without a progress value the indicator spins indefinitely. The 32 dp size and 2 dp
            // stroke give a thin ring.
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = AppColors.accent,
                strokeWidth = 2.dp
            )
        }
    }
}
