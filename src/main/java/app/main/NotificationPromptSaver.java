/*
 * A coroutine body that records in SharedPreferences that the notification prompt is done, writing
 * the notif_prompt_done flag only while the promptShown state reads false.
 */
package app.main;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NotificationPromptSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharedPreferences preferences;
    public final MutableState promptShown;

    public NotificationPromptSaver(SharedPreferences sharedPreferences, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.preferences = sharedPreferences;
        this.promptShown = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, and the new instance carries over the same preferences
        // and state.
        return new NotificationPromptSaver(this.preferences, this.promptShown, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationPromptSaver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // If promptShown reads true, the preferences are left as they are; the state must hold a
        // Boolean or the cast fails.
        if (!((Boolean) this.promptShown.getValue()).booleanValue()) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting failure.
            this.preferences.edit().putBoolean("notif_prompt_done", true).apply();
        }
        return Unit.INSTANCE;
    }
}
