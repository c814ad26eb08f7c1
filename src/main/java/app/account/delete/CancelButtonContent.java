/*
 * The composable RowScope.CancelButtonContent() as a shared function object, which FilterChipLabels.cancelButtonContent wraps.
 */
package app.account.delete;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Callers cannot create their own copies because the constructor is private, so every wrap of this
 * content shares INSTANCE.
 */
public final class CancelButtonContent implements Function3 {

    public static final CancelButtonContent INSTANCE = new CancelButtonContent();

    private CancelButtonContent() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Arguments of the wrong type throw ClassCastException here; masking changed with 14 keeps
        // only bits 1 to 3, so 23 (0b10111) reaches the composable as 6.
        CancelButtonContentKt.CancelButtonContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
