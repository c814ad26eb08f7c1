/*
 * Draws the default share icon with the "Share" description and the top bar icon colour.
 * TopBarComposables wraps the singleton in shareIconLambda.
 */
package app.ui.library;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ShareKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;

import app.theme.jvm.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareIconComposable implements Function2 {
    public static final ShareIconComposable INSTANCE;

    static {
        INSTANCE = new ShareIconComposable();
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Skipped only when the masked changed flags equal 2 and the composer can skip.
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(ShareKt.getShare(Icons.INSTANCE.getDefault()), "Share", null, AppColors.topBarIcon,
                    composer, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
