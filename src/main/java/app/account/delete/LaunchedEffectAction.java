/*
 * Coroutine body that calls a callback once the observed state has reached SuccessState; each run
 * reads the state a single time and never suspends.
 */
package app.account.delete;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class LaunchedEffectAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Called at most once per run, and only when state holds a SuccessState.
     */
    public final Function0 onSuccess;

    public final State state;

    public LaunchedEffectAction(Function0 function0, State state, Continuation continuation) {
        super(2, continuation);
        this.onSuccess = function0;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured callback and state into a new instance bound to the given
        // continuation; the scope argument is not used.
        return new LaunchedEffectAction(this.onSuccess, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchedEffectAction launchedEffectAction = (LaunchedEffectAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        launchedEffectAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Any other value, such as null, IdleState, EmptyState or AuthStateError, leaves the
        // callback uncalled; for example, a state still holding EmptyState produces no call.
        if (this.state.getValue() instanceof SuccessState) {
            this.onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
