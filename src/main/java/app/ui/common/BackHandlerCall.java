package app.ui.common;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** activity-compose's BackHandler, called with its composer as the compiled form does. */
public final class BackHandlerCall {
    public static void backHandler(boolean enabled, Function0<Unit> onBack, Composer composer, int changed) {
        BackHandlerKt.BackHandler(enabled, onBack, composer, changed, 0);
    }
}
