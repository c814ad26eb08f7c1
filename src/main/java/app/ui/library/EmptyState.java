/*
 * Stateless idle state with one shared instance, the initial UI state of ListViewModel.
 */
package app.ui.library;

public final class EmptyState implements IdleState {

    public static final EmptyState EMPTY = new EmptyState();
}
