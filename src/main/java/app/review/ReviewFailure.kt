/*
 * Failed review outcome; its toString prints as Error, not ReviewFailure.
 */
package app.review

data class ReviewFailure(val message: String) : ReviewState {
    override fun toString(): String = "Error(message=$message)"
}
