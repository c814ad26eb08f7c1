/*
 * Coroutine body that points the paged list view model at a given page and restarts loading from a
 * fresh state. It restarts only when the page differs from the current one or the list is still
 * empty. Running it again for the same page with items already loaded changes nothing.
 */
package app.ui.library;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PagedListViewModel viewModel;
    public final int page;

    public ResetPageCoroutine(PagedListViewModel $viewModel, int $page, Continuation $continuation) {
        super(2, $continuation);
        this.viewModel = $viewModel;
        this.page = $page;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ResetPageCoroutine(this.viewModel, this.page, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((ResetPageCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Example: currentPage 3 with page 5 resets. currentPage 5 with items does nothing, and
        // currentPage 5 with no items resets again.
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.viewModel.mutableState;
        // Start over when the page changed or nothing has been loaded yet
        if (this.viewModel.currentPage != this.page || ((PagedState) mutableStateFlow.getValue()).items.isEmpty()) {
            // The page is stored before loading, so later comparisons use the new page.
            this.viewModel.currentPage = this.page;
            PagedState pagedState = new PagedState();
            // Replacing the state before requestLoad matters, because requestLoad returns early
            // while the stored state is loading or done.
            mutableStateFlow.setValue(pagedState);
            this.viewModel.requestLoad();
        }
        return Unit.INSTANCE;
    }
}
