package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teltara.studentapp.core.models.AiSummary
import theme.AppColors

/** Composables that Java restart lambdas and the list screens reach under the LibraryComposables name. */
object LibraryComposables {
    /** The chip list's row when no library matches. */
    @JvmField val filterEmpty: @Composable LazyItemScope.() -> Unit = { EmptyFilterMessage() }

    @JvmStatic @Composable
    fun AiSummaryCard(summary: AiSummary?) = app.ui.library.AiSummaryCard(summary)

    /** A bold title with an action beside it. */
    @JvmStatic @Composable
    fun TitledSection(title: String, modifier: Modifier = Modifier, actionContent: @Composable () -> Unit) {
        Row(modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            actionContent()
        }
    }
}
