package app.ui.common;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** activity-compose's PredictiveBackHandler, called with its composer as the compiled form does. */
public final class PredictiveBackHandlerCall {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void predictiveBackHandler(boolean enabled, Function2 onBack, Composer composer, int changed) {
        PredictiveBackHandlerKt.PredictiveBackHandler(enabled, onBack, composer, changed, 0);
    }
}
