/*
 * Coroutine body that asks the search view model to load results for its stored id and query, with
 * no condition attached. create clones it with the captured values for a new continuation. invoke
 * runs that clone to completion in one pass without suspending.
 */
package app.ui.library;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadPageEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;
    public final int id;
    public final String query;

    public LoadPageEffect(int $id, SearchViewModel this$0, String $query1, Continuation $this_apply) {
        super(2, $this_apply);
        this.viewModel = this$0;
        this.id = $id;
        this.query = $query1;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LoadPageEffect(this.id, this.viewModel, this.query, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((LoadPageEffect) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Surfaces a failed resumption before calling into the view model.
        ResultKt.throwOnFailure($result);
        // Unlike ConditionalLoadEffect, there is no enabled flag or state check here, so every run
        // triggers a load.
        this.viewModel.loadSearchResults(this.id, this.query);
        return Unit.INSTANCE;
    }
}
