/*
 * Stateless HistoryState marker, used through its single shared INSTANCE.
 */
package app.attendance;

public final class HistoryLoadingState implements HistoryState {

    public static final HistoryLoadingState INSTANCE = new HistoryLoadingState();
}
