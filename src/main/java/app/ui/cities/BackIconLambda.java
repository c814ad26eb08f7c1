/*
 * Composable content that draws the default back-arrow icon with the content description Back,
 * tinted with the shared back-icon colour. ComposableSingletons wraps the single INSTANCE as
 * backIconLambda, which ActionLambda kind 0 shows inside its back button.
 */
package app.ui.cities;

import app.theme.jvm.AppColors;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconLambda implements Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    public BackIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), "Back", null, AppColors.backIconColor, it, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
