package app.account.delete;

/**
 * AuthState marker; ReauthViewModel starts its state from this INSTANCE.
 */
public final class EmptyState implements AuthState {

    public static final EmptyState INSTANCE = new EmptyState();
}
