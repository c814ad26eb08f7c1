package f1;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** activity-compose's PredictiveBackHandler, called with its composer as the compiled form does. */
public final class s_2 {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void c(boolean enabled, Function2 onBack, Composer composer, int changed) {
        PredictiveBackHandlerKt.PredictiveBackHandler(enabled, onBack, composer, changed, 0);
    }
}
