/*
 * The composable RowScope.WriteReviewLabel() as a shared function object, which PostReviewComposables.reviewActionLambda wraps.
 */
package app.ui.library;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class WriteReviewLabel implements Function3 {

    public static final WriteReviewLabel INSTANCE = new WriteReviewLabel();

    private WriteReviewLabel() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // changed is unboxed from any Number and masked with 14 before the call, so 31 becomes 14
        // and 1 becomes 0. The untyped Function3 arguments are cast here, so a wrong type fails
        // before WriteReviewLabel runs.
        WriteReviewLabelKt.WriteReviewLabel((RowScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
