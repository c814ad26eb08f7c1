/*
 * Zero-argument action bound to an AttendanceViewModel; when invoked, it sets the view model's
 * mutableUiState to ScanningUiState.instance.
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

    public ScreenActionRunner(AttendanceViewModel attendanceViewModel, int kind) {
        this.kind = kind;
        this.viewModel = attendanceViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AttendanceViewModel attendanceViewModel = this.viewModel;
                ScanningUiState scanningUiState = ScanningUiState.instance;
                MutableStateFlow mutableStateFlow = attendanceViewModel.mutableUiState;
                // The getClass call acts as a null check on the flow before setValue runs.
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(scanningUiState);
                return Unit.INSTANCE;
            default:
                AttendanceViewModel attendanceViewModel2 = this.viewModel;
                ScanningUiState scanningUiState2 = ScanningUiState.instance;
                MutableStateFlow mutableStateFlow2 = attendanceViewModel2.mutableUiState;
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(scanningUiState2);
                return Unit.INSTANCE;
        }
    }
}
