/*
 * Composable content that draws the fixed title text "QR Attendance" with default styling, or
 * skips its group when Compose allows it.
 */
package app.attendance;

import app.compose.TextKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QrAttendanceTitle implements Function2 {

    public static final QrAttendanceTitle INSTANCE = new QrAttendanceTitle();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A masked value of 2 with getSkipping true means Compose may skip, so the group is closed
        // without drawing.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextKt.Text__4IGK_g("QR Attendance", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
