/*
 * Stateless UiState marker, used through its single shared instance field.
 */
package app.attendance;

public final class MarkingUiState implements UiState {
    public static final MarkingUiState instance = new MarkingUiState();
}
