/*
 * Stores a signed-in user's name and numeric id in DataStore preferences in a single edit block;
 * ClearLoginPrefsAction removes the same two keys.
 */
package app.main;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveUserPrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $userId;
    public final String $userName;
    public Object preferences;

    public SaveUserPrefsAction(String str, int i, Continuation continuation) {
        super(2, continuation);
        this.$userName = str;
        this.$userId = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both captured values move into the new instance, which is bound to the preferences
        // passed to create.
        SaveUserPrefsAction saveUserPrefsAction = new SaveUserPrefsAction(this.$userName, this.$userId, continuation);
        saveUserPrefsAction.preferences = obj;
        return saveUserPrefsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveUserPrefsAction) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before either key is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SessionRepository.userNameKey, this.$userName);
        ((MutablePreferences) this.preferences).set(SessionRepository.userIdKey, String.valueOf(this.$userId));
        return Unit.INSTANCE;
    }
}
