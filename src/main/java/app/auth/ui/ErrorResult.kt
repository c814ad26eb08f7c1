/*
 * Failed login result; its toString prints the same Error label as ErrorState.
 */
package app.auth.ui

data class ErrorResult(val message: String) : LoginResult() {
    override fun toString(): String = "Error(message=$message)"
}
