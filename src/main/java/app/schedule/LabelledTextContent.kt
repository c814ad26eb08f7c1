package app.schedule

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class labelledText(
    private val context: String,
    private val line: Long,
    private val column: Long,
    private val changed: Int,
) {
    fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // OR-ing 1 sets the force bit, so legendItem recomposes instead of skipping.
        val i = updateChangedFlags(changed or 1)
        legendItem(line, column, context, composer, i)
    }

}
