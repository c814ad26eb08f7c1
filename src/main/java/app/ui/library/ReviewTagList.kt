/*
 * Emits one rounded chip per tag key of a review into the caller's FlowRow, so the chips wrap
 * across lines; each key is turned into display text by ReviewTags.tagLabel.
 */
package app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.teltara.studentapp.core.models.Review
import app.review.ReviewTags
import app.ui.theme.AppColors

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.ReviewTagList(review: Review) {
    // A null tags list draws nothing, the same as an empty one.
    review.tags?.forEach { tagKey ->
        Text(
            text = ReviewTags.tagLabel(tagKey),
            color = AppColors.Primary,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier
                .background(AppColors.PrimaryLight, RoundedCornerShape(10.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp)
        )
    }
}
