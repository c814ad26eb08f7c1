/*
 * Failure result of marking attendance, holding the message to show.
 */
package app.attendance

data class ErrorUiState(val message: String) : UiState {
    override fun toString(): String = "Error(message=$message)"
}
