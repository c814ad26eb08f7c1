/*
 * The composable RowScope.ViewAllButtonContent() as a shared function object, which PostReviewComposables.reviewMenuLambda wraps.
 */
package app.ui.library;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ViewAllButtonContent implements Function3 {

    public static final ViewAllButtonContent INSTANCE = new ViewAllButtonContent();

    private ViewAllButtonContent() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Only the bits of changed that 14 masks reach the composable: 23 (binary 10111) becomes 6
        // (00110). The arguments arrive as Object through Function3, so a scope, composer or
        // changed of the wrong type throws at its cast.
        ViewAllButtonContentKt.ViewAllButtonContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
