/*
 * Runs as a DataStore edit block for a chosen city. The value is fixed per instance, and create
 * binds a fresh copy to the preferences being edited, after which invoke runs it at once.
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
 * DataStore edit block that stores value under selectedCityKey.
 */
public final class SaveCityPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final String value;

    public SaveCityPrefAction(String str, Continuation continuation) {
        super(2, continuation);
        this.value = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The city string moves into the new instance, so the original lambda stays free of any
        // preferences object.
        SaveCityPrefAction saveCityPrefAction = new SaveCityPrefAction(this.value, continuation);
        saveCityPrefAction.preferences = obj;
        return saveCityPrefAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveCityPrefAction) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the preferences are edited.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SessionRepository.selectedCityKey, this.value);
        return Unit.INSTANCE;
    }
}
