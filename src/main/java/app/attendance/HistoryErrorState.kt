/*
 * Failure result of loading attendance history, holding the message to show.
 */
package app.attendance

data class HistoryErrorState(val message: String) : HistoryState {
    override fun toString(): String = "Error(message=$message)"
}
