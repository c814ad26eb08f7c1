/*
 * Coroutine body that shows a pending message from a state as a toast and then clears the search
 * view model's filterSource flow, so the message counts as handled. The message is read when the
 * body runs. A null message means there is nothing to show, and the flow is left as it is. create
 * copies the captured values into a new instance, and invoke runs it in one step.
 */
package app.ui.library;

import android.content.Context;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.ResultKt;
import app.config.StatusScreensKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenLinkEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State messageState;
    public final Context context;
    public final SearchViewModel viewModel;

    public OpenLinkEffect(State $messageState, Context $context, SearchViewModel $viewModel, Continuation $continuation) {
        super(2, $continuation);
        this.messageState = $messageState;
        this.context = $context;
        this.viewModel = $viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new OpenLinkEffect(this.messageState, this.context, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((OpenLinkEffect) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        List sectionKeys = ListingScreenKt.sectionKeys;
        // Cast to String, so the state must hold a string or null.
        String value = (String) this.messageState.getValue();
        if (value != null) {
            StatusScreensKt.showToast(this.context, value);
            // The reset comes after the toast, so the message is shown before it is marked as
            // consumed.
            this.viewModel.filterSource.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
