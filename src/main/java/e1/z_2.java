package e1;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** activity-compose's BackHandler, called with its composer as the compiled form does. */
public final class z_2 {
    public static void a(boolean enabled, Function0<Unit> onBack, Composer composer, int changed) {
        BackHandlerKt.BackHandler(enabled, onBack, composer, changed, 0);
    }
}
