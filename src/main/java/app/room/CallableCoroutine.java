/*
 * Wraps a Callable as a two-argument suspend lambda so it can run inside a coroutine. invoke
 * builds a fresh copy bound to the given continuation through create, and that copy's
 * invokeSuspend calls the Callable once and returns its value as the coroutine's result. An
 * exception from call, checked or not, leaves through sneakyThrow without being wrapped.
 */
package app.room;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.Callable;

public final class CallableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Callable callable;

    public CallableCoroutine(Callable callable, Continuation continuation) {
        super(2, continuation);
        this.callable = callable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallableCoroutine(this.callable, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallableCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failed resume result is thrown here, before the Callable runs, so a failure skips
            // the call.
            ResultKt.throwOnFailure(result);
            return this.callable.call();
        } catch (Throwable th) {
            // sneakyThrow does not return normally; the throw only tells the compiler that this
            // branch ends.
            throw sneakyThrow(th);
        }
    }

    // Rethrows the checked exception of Callable.call() without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is.
        throw (T) thrown;
    }
}
