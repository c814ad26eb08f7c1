/*
 * Keeps the result and step label of a suspended SessionRepository.logout call, plus a session
 * slot, so that logout can resume.
 */
package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogoutContinuation extends ContinuationImpl {
    public int label;
    public SessionRepository session;
    public Object result;
    public final SessionRepository this$0;

    public LogoutContinuation(SessionRepository sessionRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before logout is re-entered with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.logout(this);
    }
}
