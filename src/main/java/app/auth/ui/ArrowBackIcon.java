/*
 * Draws the auto-mirrored back arrow, labelled "Back" and tinted with AppColors.BackIconTint, as
 * the back button content that LoginComposables.backIcon wraps.
 */
package app.auth.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import app.theme.jvm.AppColors;

public final class ArrowBackIcon implements kotlin.jvm.functions.Function2 {
    public static final ArrowBackIcon INSTANCE = new ArrowBackIcon();

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        Composer composer = (Composer) composerValue;
        // When the changed flags report no new input and the composer is skipping, the earlier
        // output is reused instead of drawing again.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(

                    ArrowBackKt.getArrowBack(
                            Icons.AutoMirrored.Filled.INSTANCE),
                    "Back",
                    null, AppColors.BackIconTint, composer, 3120, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
