/*
 * Continuation that stores the resumed result and calls OtpViewModel.verifyOtp again with itself,
 * so the method can continue from the point where it suspended.
 */
package app.auth.ui;

public final class VerifyOtpContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * label holds the resume point, and the sign bit is added on each resume.
     */
    public int label;
    public final OtpViewModel owner;
    public Object result;
    public OtpViewModel savedViewModel;

    public VerifyOtpContinuation(OtpViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed
        this.label |= 0x80000000;
        return this.owner.verifyOtp(null, null, null, this);
    }
}
