/*
 * The composable ColumnScope.ScanTabContent() as a shared function object, which TabLabelComposables.scanTabContent wraps.
 */
package app.attendance;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ScanTabContent implements Function3 {

    /**
     * The sole instance; the private constructor keeps every caller on this one object.
     */
    public static final ScanTabContent INSTANCE = new ScanTabContent();

    private ScanTabContent() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Receiver, composer and flags are cast from the raw Function3 arguments, and flags are
        // masked with 14, so 7 becomes 6 before the call; the result is always Unit.
        ScanTabContentKt.ScanTabContent((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
