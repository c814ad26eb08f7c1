/*
 * The composable ColumnScope.HistoryTabContent() as a shared function object, which TabLabelComposables.historyTabContent wraps.
 */
package app.attendance;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class HistoryTabContent implements Function3 {

    /**
     * The one shared object, since the private constructor blocks any other instance; invoking it
     * has no state of its own.
     */
    public static final HistoryTabContent INSTANCE = new HistoryTabContent();

    private HistoryTabContent() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Casting fails fast if an argument has the wrong type; the flags keep only the bits in
        // 14, so 9 (0b1001) is passed on as 8.
        HistoryTabContentKt.HistoryTabContent((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
