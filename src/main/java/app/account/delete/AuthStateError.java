package app.account.delete;

/**
 * Stateless AuthState marker for the error case, shared as INSTANCE.
 */
public final class AuthStateError implements AuthState {

    public static final AuthStateError INSTANCE = new AuthStateError();
}
