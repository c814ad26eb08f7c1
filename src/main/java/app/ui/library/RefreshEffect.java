/*
 * Coroutine body that asks the paged list view model for another page when the load-more state is
 * true and the list already holds items. Both states are read when the body runs, so their current
 * values decide the outcome. Duplicate loads are held back by requestLoad's own loading check, not
 * here.
 */
package app.ui.library;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PagedListViewModel viewModel;
    public final State loadMoreState;
    public final State pagedState;

    public RefreshEffect(PagedListViewModel $viewModel, State $loadMoreState, State $pagedState, Continuation $continuation) {
        super(2, $continuation);
        this.viewModel = $viewModel;
        this.loadMoreState = $loadMoreState;
        this.pagedState = $pagedState;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new RefreshEffect(this.viewModel, this.loadMoreState, this.pagedState, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((RefreshEffect) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // With load-more true and three items, requestLoad runs; with load-more true and no items,
        // nothing happens. The load-more state must hold a non-null Boolean, since it is unboxed.
        if ((Boolean) this.loadMoreState.getValue() && !((PagedState) this.pagedState.getValue()).items.isEmpty()) {
            this.viewModel.requestLoad();
        }
        return Unit.INSTANCE;
    }
}
