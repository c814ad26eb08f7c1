/*
 * HistoryState marker; AttendanceViewModel starts historyState from this INSTANCE.
 */
package app.attendance;

public final class IdleAction implements HistoryState {

    public static final IdleAction INSTANCE = new IdleAction();
}
