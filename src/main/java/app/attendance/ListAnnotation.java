/*
 * Stateless UiState marker, used through its single shared instance field.
 */
package app.attendance;

public final class ListAnnotation implements UiState {
    public static final ListAnnotation instance = new ListAnnotation();
}
