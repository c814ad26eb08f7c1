/*
 * Draws the automirrored filled back arrow, tinted with BackIconTint, as a stateless composable
 * function object used through INSTANCE; a call either emits the icon or, when the composer may
 * skip, nothing.
 */
package app.auth.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import app.theme.jvm.AppColors;

/**
 * Same drawing as ArrowBackIcon but a separate instance, backing TopBarComposables.backIconAlt
 * with the Back description.
 */
public final class OtpLoginBackIcon implements kotlin.jvm.functions.Function2 {
    public static final OtpLoginBackIcon INSTANCE = new OtpLoginBackIcon();

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        Composer composer = (Composer) composerValue;
        // Example: changed 2 gives 2 & 11 = 2, so a skipping composer closes the group without
        // drawing; changed 3 gives 3, so the icon is drawn even while skipping.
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
