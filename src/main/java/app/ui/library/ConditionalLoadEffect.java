/*
 * Coroutine body that asks the search view model to load results for a stored id and query. It
 * does so only when the effect is enabled and the current screen state is a LibraryPageState.
 * create copies every captured value into a new instance bound to a fresh continuation. invoke
 * runs that copy through invokeSuspend, which returns Unit without ever suspending.
 */
package app.ui.library;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final SearchViewModel viewModel;
    public final int id;
    public final String query;
    /**
     * Read when the body runs rather than when it is built, so the check sees the latest screen
     * state.
     */
    public final State stateHolder;

    public ConditionalLoadEffect(boolean $enabled, SearchViewModel this$0, int $id, String $query1, State $savedStateHolder, Continuation $this_apply) {
        super(2, $this_apply);
        this.enabled = $enabled;
        this.viewModel = this$0;
        this.id = $id;
        this.query = $query1;
        this.stateHolder = $savedStateHolder;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each run gets its own instance so the captured values travel with the new continuation.
        return new ConditionalLoadEffect(this.enabled, this.viewModel, this.id, this.query, this.stateHolder, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((ConditionalLoadEffect) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption before any work is done.
        ResultKt.throwOnFailure($result);
        if (this.enabled) {
            List sectionKeys = ListingScreenKt.sectionKeys;
            // A null value passes the cast but fails instanceof, so nothing loads, and the same
            // holds for any other state type.
            if ((FeedUiState) this.stateHolder.getValue() instanceof LibraryPageState) {
                this.viewModel.loadSearchResults(this.id, this.query);
            }
        }
        return Unit.INSTANCE;
    }
}
