/*
 * Composable content that draws a back arrow icon, mirrored for right-to-left layouts and tinted
 * with the app accent colour. "Back" is its content description.
 */
package app.ui.library;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;

import app.theme.jvm.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconContent implements Function2 {
    /**
     * Holds no state, so this single shared instance serves every caller.
     */
    public static final BackIconContent INSTANCE = new BackIconContent();

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        // The icon is redrawn only when the flags show a change or the composer cannot skip.
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", null, AppColors.accent, this$invoke$lambda, 3120, 4);
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
