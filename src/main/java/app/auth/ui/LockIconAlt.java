/*
 * Draws the same filled lock icon, tint and null description as LockIcon, but
 * ScreenComposables.lockIcon wraps this separate INSTANCE, so one screen's lock icon can change
 * without touching the other.
 */
package app.auth.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LockKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import app.theme.jvm.AppColors;

public final class LockIconAlt implements kotlin.jvm.functions.Function2 {
    public static final LockIconAlt INSTANCE = new LockIconAlt();

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        Composer composer = (Composer) composerValue;
        // Skips drawing when the changed flags show no new input and the composer is skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(LockKt.getLock(
                    Icons.INSTANCE.getDefault()), null,
                    null, AppColors.IconTint, composer, 3120, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
