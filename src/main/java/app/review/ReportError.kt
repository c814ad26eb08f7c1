/*
 * Failed report outcome; its toString prints as Error, not ReportError.
 */
package app.review

data class ReportError(val message: String) : ReportState {
    override fun toString(): String = "Error(message=$message)"
}
