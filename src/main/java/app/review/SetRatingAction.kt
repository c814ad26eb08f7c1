/*
 * Click handler that stores one fixed star value into the shared rating state.
 */
package app.review

import androidx.compose.runtime.MutableIntState

class SetRatingAction(
    private val ratingState: MutableIntState,
    private val rating: Int,
) : () -> Unit {
    override operator fun invoke(): Unit {
        ratingState.intValue = rating
    }
}
