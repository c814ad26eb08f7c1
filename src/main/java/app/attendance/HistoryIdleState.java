/*
 * HistoryState marker; AttendanceViewModel starts historyState from this INSTANCE.
 */
package app.attendance;

public final class HistoryIdleState implements HistoryState {

    public static final HistoryIdleState INSTANCE = new HistoryIdleState();
}
