/*
 * Wraps a ReviewsSection call in a composable lambda object, so the rating, its review and reply
 * lists, the comment text and the flags can be passed on as one value.
 */
package app.ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.review.RatingState
import com.teltara.studentapp.core.models.PageRating

/**
 * reviews and replies are nullable lists of unknown element type and are handed on as they are.
 */
internal class RatingDetailContent(private val rating: PageRating,
    private val reviews: List<*>?,
    private val replies: List<*>?,
    private val comment: String?,
    private val verified: Boolean,
    private val editing: Boolean,
    private val name: String?,
    private val reportViewModel: RatingState,
    private val callbacks: InternetCallback?,
    private val modifier: ClickAction?,
    private val changedFlags: Int,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int): Unit {
        ReviewsSection(rating, reviews, replies, comment, verified, editing, name, reportViewModel, callbacks, modifier)
    }
}
