/*
 * Stateless OtpState singleton that VerifiedStateCollector sets after reporting a successful
 * login.
 */
package app.auth.ui;

public final class CompletedState extends OtpState {
    public static final CompletedState INSTANCE = new CompletedState();
}
