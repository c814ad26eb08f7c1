/*
 * Stateless LoginResult singleton that LoginViewModel uses as its state flow's initial value.
 */
package app.auth.ui;

public final class IdleState extends LoginResult {
    public static final IdleState INSTANCE = new IdleState();
}
