/*
 * Continuation used when PreferenceFlowMapper.emit suspends. When it resumes, it stores the
 * result, sets the sign bit of label and calls emit again with itself, so emit can go on from
 * where it suspended.
 */
package app.ui.cities;

import app.main.PreferenceFlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceFlowMapper flow;

    public FlowCollectContinuation(PreferenceFlowMapper mapper, Continuation continuation) {
        super(continuation);
        this.flow = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells emit that it is being re-entered with this continuation rather than
        // called fresh.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
