/*
 * Composable content that draws the auto-mirrored back arrow with the content description "Back",
 * tinted with AppColors.iconTint; TopBarContent uses it through
 * TabLabelComposables.backIconContent.
 */
package app.attendance;

import app.theme.jvm.AppColors;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIcon implements Function2 {

    public static final BackIcon INSTANCE = new BackIcon();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the masked change value is 2 and the composer is skipping, nothing is drawn and the
        // group is skipped.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", null, AppColors.iconTint, composer, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
