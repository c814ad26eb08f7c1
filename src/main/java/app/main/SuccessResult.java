package app.main;

/**
 * Stateless success marker. Only INSTANCE is meant to exist, and without an equals override it
 * compares by identity.
 */
public final class SuccessResult implements SignInResult {
    public static final SuccessResult INSTANCE = new SuccessResult();
}
