package app.ui.library

/** Failed to load; carries the error message. */
data class ErrorState(val message: String) : FeedUiState {
    /**
     * This prints as Error(...) rather than the default ErrorState(...).
     */
    override fun toString(): String = "Error(message=$message)"
}
