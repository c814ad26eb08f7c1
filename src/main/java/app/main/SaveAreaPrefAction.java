/*
 * Runs as a DataStore edit block for a chosen area. The area string is fixed per instance, and
 * each create binds a new copy to the preferences being edited.
 */
package app.main;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * DataStore edit block that stores value under selectedAreaKey. ClearAreaPrefAction removes that same
 * key.
 */
public final class SaveAreaPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final String value;

    public SaveAreaPrefAction(String str, Continuation continuation) {
        // Arity 2 matches the two-argument invoke, which takes the preferences and a continuation.
        super(2, continuation);
        this.value = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The value is copied into the new instance alongside the preferences, so one lambda can
        // serve many edits.
        SaveAreaPrefAction saveAreaPrefAction = new SaveAreaPrefAction(this.value, continuation);
        saveAreaPrefAction.preferences = obj;
        return saveAreaPrefAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveAreaPrefAction) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the preferences are edited.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SessionRepository.selectedAreaKey, this.value);
        return Unit.INSTANCE;
    }
}
