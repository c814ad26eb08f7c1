package app.account.delete;

/**
 * Stateless AuthState marker, used through its single shared INSTANCE.
 */
public final class IdleState implements AuthState {

    public static final IdleState INSTANCE = new IdleState();
}
