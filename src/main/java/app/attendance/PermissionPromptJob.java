/*
 * Coroutine body that runs a PermissionCheckAction when a boolean state is false: each run reads
 * the state once and calls the action only for false, then returns Unit without suspending.
 */
package app.attendance;

import app.main.PermissionCheckAction;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class PermissionPromptJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PermissionCheckAction action;

    /**
     * Must hold a non-null Boolean; any other type fails the cast, and null fails when
     * booleanValue is called.
     */
    public final MutableState state;

    public PermissionPromptJob(PermissionCheckAction action, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the action and state into a new instance for the given continuation; the scope
        // argument is not used.
        return new PermissionPromptJob(this.action, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PermissionPromptJob permissionPromptJob = (PermissionPromptJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        permissionPromptJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: a state of false calls action.invoke once for this run, and a state of true
        // leaves the action uncalled.
        if (!((Boolean) this.state.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
