/*
 * Zero-argument action bound to an AttendanceViewModel; when invoked, it passes null and
 * DetailAnnotation.instance to k on the view model's mutableUiState.
 */
package app.attendance;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenActionRunner implements Function0 {

    /**
     * Selects a branch in invoke; 0 and every other value run identical steps, so the value does
     * not change the result.
     */
    public final int kind;

    public final AttendanceViewModel viewModel;

    public ScreenActionRunner(AttendanceViewModel attendanceViewModel, int i7) {
        this.kind = i7;
        this.viewModel = attendanceViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AttendanceViewModel attendanceViewModel = this.viewModel;
                DetailAnnotation detailAnnotation = DetailAnnotation.instance;
                MutableStateFlow mutableStateFlow = attendanceViewModel.mutableUiState;
                // The getClass call acts as a null check on the flow before k runs.
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(detailAnnotation);
                return Unit.INSTANCE;
            default:
                AttendanceViewModel attendanceViewModel2 = this.viewModel;
                DetailAnnotation detailAnnotation2 = DetailAnnotation.instance;
                MutableStateFlow mutableStateFlow2 = attendanceViewModel2.mutableUiState;
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(detailAnnotation2);
                return Unit.INSTANCE;
        }
    }
}
