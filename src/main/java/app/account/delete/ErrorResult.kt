package app.account.delete

// Failed state carrying a message for the user
data class ErrorResult(val message: String) : AuthState {
    /**
     * Prints as Error(message=...) instead of the default data-class form.
     */
    override fun toString(): String = "Error(message=$message)"
}
