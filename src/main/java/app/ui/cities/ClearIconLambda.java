/*
 * Composable content that draws the default close icon, described as Clear, at 18 dp in the shared
 * icon tint. ComposableSingletons wraps its single INSTANCE as clearIconLambda, which
 * SearchStateLambda shows inside the clear button it draws while the query text is non-empty.
 */
package app.ui.cities;

import app.theme.jvm.AppColors;
import app.compose.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.compose.Dp;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearIconLambda implements Function2 {
    public static final ClearIconLambda INSTANCE = new ClearIconLambda();

    public ClearIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            long iconTint = AppColors.iconTint;
            IconKt.Icon_ww6aTOc(close, "Clear", SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(18)), iconTint, it, 3504, 0);
        }
        return Unit.INSTANCE;
    }
}
