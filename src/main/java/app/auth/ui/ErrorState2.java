package app.auth.ui;

public final class ErrorState2 extends OtpState {
    /**
     * Single shared instance with no fields, so every error is the same object.
     */
    public static final ErrorState2 INSTANCE = new ErrorState2();
}
