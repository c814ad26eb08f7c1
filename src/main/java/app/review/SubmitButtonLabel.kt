/*
 * Draws the submit button's row content from a ReviewState snapshot given at construction, with no
 * state of its own. A new instance is needed to show a changed state.
 */
package app.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class SubmitButtonLabel(
    private val reviewState: ReviewState?,
) {
    /**
     * Draws into the caller's button row, so the spinner, spacer and text sit side by side.
     */
    @Composable
    fun RowScope.Label() {
        // Only ReviewSending shows the spinner. Success and failure both show the submit text
        // again.
        if (reviewState is ReviewSending) {
            // Kept at 18dp so the spinner fits the button's text height.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = AppColors.spinner,
                strokeWidth = 2.dp,
            )
            Spacer(Modifier.width(8.dp))
            // Replaces the normal label text while the request is in flight.
            Text("Submit ho rahi hai…")
        } else {
            // Also shown when the state is null, before any submit.
            Text("Review Submit Karein", fontWeight = FontWeight.SemiBold)
        }
    }
}
