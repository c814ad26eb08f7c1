/*
 * Keeps the result and step label of a suspended PreferenceFlowMapper.emit call so that emit can
 * pick up where it left off.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceFlowMapper this$0;

    public RetryEmitContinuation(PreferenceFlowMapper preferenceFlowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = preferenceFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before emit is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
