/*
 * UiState marker used as the initial uiState and set by ScreenActionRunner.
 */
package app.attendance;

public final class DetailAnnotation implements UiState {
    public static final DetailAnnotation instance = new DetailAnnotation();
}
