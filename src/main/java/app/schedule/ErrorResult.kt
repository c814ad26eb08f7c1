/*
 * A failed booking UI state that carries a message and prints as Error(message=...).
 */
package app.schedule

data class ErrorResult(val message: String) : BookingUiState {
    override fun toString(): String = "Error(message=$message)"
}
