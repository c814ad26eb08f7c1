/*
 * A DataStore edit block that deletes the stored selected area from the mutable preferences it is
 * given.
 */
package app.main;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearAreaPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;

    public ClearAreaPrefAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create makes a new instance bound to the preferences passed in, so no instance
        // carries state from one edit to the next.
        ClearAreaPrefAction clearAreaPrefAction = new ClearAreaPrefAction(2, continuation);
        clearAreaPrefAction.preferences = obj;
        return clearAreaPrefAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearAreaPrefAction) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any preference is touched.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).remove(SessionRepository.selectedAreaKey);
        return Unit.INSTANCE;
    }
}
