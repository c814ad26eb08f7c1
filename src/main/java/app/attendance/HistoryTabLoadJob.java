/*
 * Coroutine body that loads attendance history only while the history tab is selected. Each run
 * reads tabIndex once and, when it is 1, hands launch the view model's viewModelScope and a new
 * LoadHistoryCoroutine for the view model and userId. It never suspends and returns Unit.
 */
package app.attendance;

import kotlinx.coroutines.BuildersKt;

import androidx.compose.runtime.MutableIntState;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class HistoryTabLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AttendanceViewModel viewModel;

    /**
     * Passed to LoadHistoryCoroutine as is; unlike LoadLauncher, this class does no null check.
     */
    public final String userId;

    /**
     * Read when the body runs, not at construction, so a run sees the tab selected at that moment.
     */
    public final MutableIntState tabIndex;

    public HistoryTabLoadJob(AttendanceViewModel viewModel, String userId, MutableIntState tabIndex, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.userId = userId;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HistoryTabLoadJob(this.viewModel, this.userId, this.tabIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HistoryTabLoadJob historyTabLoadJob = (HistoryTabLoadJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        historyTabLoadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: index 0 starts nothing, while index 1 starts one load per run, so repeated runs
        // on tab 1 start repeated loads.
        if (this.tabIndex.getIntValue() == 1) {
            AttendanceStatesKt.loadHistory(this.viewModel, this.userId);
        }
        return Unit.INSTANCE;
    }
}
