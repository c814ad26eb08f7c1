/*
 * The composable LazyItemScope.EmptyFilterMessage() as a shared function object, which SearchComposables.errorLambda wraps.
 */
package app.ui.library;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class EmptyFilterMessage implements Function3 {

    public static final EmptyFilterMessage INSTANCE = new EmptyFilterMessage();

    private EmptyFilterMessage() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        EmptyFilterMessageKt.EmptyFilterMessage((LazyItemScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
