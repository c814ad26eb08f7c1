/*
 * The composable RowScope.DeleteButtonContent() as a shared function object, which DialogLambdas.deleteButtonContent wraps.
 */
package app.account.delete;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DeleteButtonContent implements Function3 {

    /**
     * The only instance, since the constructor is private; wrapping code reuses this object and
     * never makes another.
     */
    public static final DeleteButtonContent INSTANCE = new DeleteButtonContent();

    private DeleteButtonContent() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The three untyped arguments are cast to scope, composer and flags; changed & 14 drops
        // every other bit, for example 31 becomes 14 and 1 becomes 0.
        DeleteButtonContentKt.DeleteButtonContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
