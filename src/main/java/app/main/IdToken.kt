package app.main

/** Google Sign-In succeeded — we have the ID token. */
internal data class IdToken(val idToken: String) : SignInResult {
    /**
     * Prints the whole token string under the name Token.
     */
    override fun toString(): String = "Token(idToken=$idToken)"
}
