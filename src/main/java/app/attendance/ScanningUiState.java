/*
 * UiState marker used as the initial uiState and set by ScreenActionRunner.
 */
package app.attendance;

public final class ScanningUiState implements UiState {
    public static final ScanningUiState instance = new ScanningUiState();
}
