/*
 * Runs one step of a library load as a coroutine body that never suspends. When the ChipFilter
 * asks for nearby results it only calls the onSuccess callback; otherwise it asks the
 * ListViewModel to start loading the named library with that filter. create copies the four
 * captured values onto a new continuation, and invoke runs that copy at once.
 */
package app.ui.library;

import app.config.ChipFilter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LibraryLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChipFilter state;
    public final Function0 onSuccess;
    public final ListViewModel controller;
    public final String libraryName;

    public LibraryLoadCoroutine(ChipFilter state, Function0 onSuccess, ListViewModel controller, String libraryName, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.onSuccess = onSuccess;
        this.controller = controller;
        this.libraryName = libraryName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LibraryLoadCoroutine(this.state, this.onSuccess, this.controller, this.libraryName, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A fresh copy bound to the given continuation does the work, reusing this instance's
        // captured values unchanged; Unit is returned whatever invokeSuspend yields.
        LibraryLoadCoroutine coroutine = (LibraryLoadCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before either branch runs.
        ResultKt.throwOnFailure(result);
        ChipFilter state = this.state;
        if (state.getNearby()) {
            this.onSuccess.invoke();
        } else {
            this.controller.startLoad(this.libraryName, state, false);
        }
        return Unit.INSTANCE;
    }
}
