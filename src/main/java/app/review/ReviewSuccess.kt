/*
 * Successful review outcome holding the server-returned review for display.
 */
package app.review

import com.teltara.studentapp.core.models.Review

data class ReviewSuccess(val review: Review) : ReviewState {
    override fun toString(): String = "Success(review=$review)"
}
