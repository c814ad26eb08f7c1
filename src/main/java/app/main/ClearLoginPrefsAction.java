/*
 * A DataStore edit block that removes both stored login entries, the user name and the user id,
 * which SaveUserPrefsAction writes.
 */
package app.main;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearLoginPrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;

    public ClearLoginPrefsAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create binds the preferences to a fresh instance, and invoke then runs its body at once
        // with Unit as the resume value.
        ClearLoginPrefsAction clearLoginPrefsAction = new ClearLoginPrefsAction(2, continuation);
        clearLoginPrefsAction.preferences = obj;
        return clearLoginPrefsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearLoginPrefsAction) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure passed in as the resume value is rethrown before editing.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).remove(SessionRepository.userNameKey);
        ((MutablePreferences) this.preferences).remove(SessionRepository.userIdKey);
        return Unit.INSTANCE;
    }
}
