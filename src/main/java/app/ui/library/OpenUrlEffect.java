/*
 * Coroutine body that shows the current message as a toast and then resets the paged list view
 * model's mutableMessage to null. A null message skips both steps. The body runs through
 * invokeSuspend in one pass with no suspension point.
 */
package app.ui.library;

import android.content.Context;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import app.config.StatusScreensKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenUrlEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State messageState;
    public final Context context;
    /**
     * Supplies mutableMessage, the flow this effect clears once a message has been shown.
     */
    public final PagedListViewModel viewModel;

    public OpenUrlEffect(State $messageState, Context $context, PagedListViewModel $viewModel, Continuation $continuation) {
        super(2, $continuation);
        this.messageState = $messageState;
        this.context = $context;
        this.viewModel = $viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new OpenUrlEffect(this.messageState, this.context, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((OpenUrlEffect) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The state must hold a String or null, since the value is cast.
        String value = (String) this.messageState.getValue();
        if (value != null) {
            StatusScreensKt.showToast(this.context, value);
            // Clearing only after the toast means a message is consumed after it has been
            // displayed, not before.
            this.viewModel.mutableMessage.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
