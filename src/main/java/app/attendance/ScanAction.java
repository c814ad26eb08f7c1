/*
 * Stateless HistoryState marker, used through its single shared INSTANCE.
 */
package app.attendance;

public final class ScanAction implements HistoryState {

    public static final ScanAction INSTANCE = new ScanAction();
}
