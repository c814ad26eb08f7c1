package app.account.delete;

/**
 * AuthState marker that LaunchedEffectAction tests with instanceof before calling its callback.
 */
public final class SuccessState implements AuthState {

    public static final SuccessState INSTANCE = new SuccessState();
}
