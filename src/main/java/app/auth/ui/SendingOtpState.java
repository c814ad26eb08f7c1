package app.auth.ui;

public final class SendingOtpState extends OtpState {
    /**
     * Single shared instance with no fields: the OTP request is on its way.
     */
    public static final SendingOtpState INSTANCE = new SendingOtpState();
}
