/*
 * Draws the auto-mirrored back arrow with the "Back" description and the top bar icon colour. It
 * is a stateless singleton that TopBarComposables wraps in backIconLambda.
 */
package app.ui.library;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;

import app.theme.jvm.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconComposable implements Function2 {
    public static final BackIconComposable INSTANCE;

    static {
        INSTANCE = new BackIconComposable();
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Skips and keeps the last output only when the changed flags masked with 0xb equal 2 and
        // the composer allows skipping; otherwise it emits the icon.
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", null,
                    AppColors.topBarIcon, composer, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
