/*
 * Keeps the result and step label of a suspended PreferenceFlowMapper.emit call so that the call
 * can resume.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceFlowMapper this$0;

    public LoadEmitContinuation(PreferenceFlowMapper preferenceFlowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = preferenceFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before emit is re-entered with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
