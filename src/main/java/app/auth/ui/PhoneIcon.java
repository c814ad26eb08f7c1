/*
 * Draws the filled phone icon with AppColors.IconTint and no content description, so it is treated
 * as decorative; ScreenComposables.phoneIcon wraps the single INSTANCE.
 */
package app.auth.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PhoneKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import app.theme.jvm.AppColors;

public final class PhoneIcon implements kotlin.jvm.functions.Function2 {
    public static final PhoneIcon INSTANCE = new PhoneIcon();

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        Composer composer = (Composer) composerValue;
        // Skips drawing when the changed flags report no new input and the composer is skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(

                    PhoneKt.getPhone(
                            Icons.INSTANCE.getDefault()),
                    null,
                    null, AppColors.IconTint, composer, 3120, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
