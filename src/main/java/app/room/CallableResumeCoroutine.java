/*
 * Runs a CacheCallable inside a coroutine and passes its outcome to a separate
 * CancellableContinuation instead of returning it. invoke creates a copy bound to the new
 * continuation and runs invokeSuspend on it. invokeSuspend resumes the stored continuation with
 * the call's value or, if the call throws, with a failure result. The coroutine's own result is
 * Unit, so the waiting side receives the value only through the stored continuation.
 */
package app.room;

import app.cache.CacheCallable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

public final class CallableResumeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheCallable callable;
    public final CancellableContinuation continuation;

    public CallableResumeCoroutine(CacheCallable callable, CancellableContinuation cancellableContinuation, Continuation continuation) {
        super(2, continuation);
        this.callable = callable;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallableResumeCoroutine(this.callable, this.continuation, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallableResumeCoroutine callableResumeCoroutine = (CallableResumeCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        // invokeSuspend's return value is discarded, because the real result has already gone to
        // the stored continuation.
        Unit unit = Unit.INSTANCE;
        callableResumeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CancellableContinuation continuation = this.continuation;
        // This check sits outside the try, so a failed resume result propagates in this coroutine
        // and is not passed to the stored continuation.
        ResultKt.throwOnFailure(result);
        try {
            continuation.resumeWith(this.callable.call());
        } catch (Throwable th) {
            // The exception is wrapped as a Result failure, so the awaiting side sees it rethrown
            // at its suspension point instead of this coroutine failing.
            continuation.resumeWith(ResultKt.createFailure(th));
        }
        return Unit.INSTANCE;
    }
}
