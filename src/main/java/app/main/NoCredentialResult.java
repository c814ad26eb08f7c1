package app.main;

/**
 * Stateless marker for a request that gave no credential. Only INSTANCE is meant to exist, and
 * without an equals override it compares by identity.
 */
public final class NoCredentialResult implements SignInResult {
    public static final NoCredentialResult INSTANCE = new NoCredentialResult();
}
