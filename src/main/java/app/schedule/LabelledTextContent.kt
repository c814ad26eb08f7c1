package app.schedule

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class labelledText(
    private val context: String,
    private val line: Long,
    private val column: Long,
    private val changed: Int,
) {
    @Composable
    fun invoke(
        composer: Composer,
        force: Int,
    ) {
        legendItem(Color(line.toULong()), Color(column.toULong()), context)
    }

}
