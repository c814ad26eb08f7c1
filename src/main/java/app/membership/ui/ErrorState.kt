/*
 * A screen state that carries a failure message and prints as Error(message=...).
 */
package app.membership.ui

data class ErrorState(val message: String) : ScreenState {
    override fun toString(): String = "Error(message=$message)"
}
