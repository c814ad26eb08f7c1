/*
 * Two shared composable bodies that draw fixed notification text: title (kind 0) shows the short
 * prompt question and body (kind 1) shows the longer explanation. ButtonComposables wraps each of
 * them in a composable lambda.
 */
package app.main;

import app.compose.TextKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationTexts implements Function2 {
    public static final NotificationTexts title = new NotificationTexts(0);
    public static final NotificationTexts body = new NotificationTexts(1);
    public final int kind;

    public NotificationTexts(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The text is drawn unless the flags masked with 11 give 2 while the composer is
                // skipping, in which case the body jumps to the group end; e.g. flags 2 skip and
                // flags 3 draw.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    TextKt.Text__4IGK_g("Notifications chalu karein?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            // Every kind other than 0 lands here, so only kind 0 shows the title.
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.getSkipping()) {
                    TextKt.Text__4IGK_g("Booking confirm hone, fees due hone aur library ke zaroori updates ki khabar aapko notification se milegi. Hum promotional spam nahi bhejte.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
