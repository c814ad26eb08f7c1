/*
 * Draws the auto-mirrored back arrow, described as "Back" and tinted with the top bar icon colour,
 * with the same call BackIconComposable makes. BackButtonComposables wraps this singleton.
 */
package app.ui.library;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;

import app.theme.jvm.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBackIconComposable implements Function2 {
    public static final TopBackIconComposable INSTANCE;

    static {
        INSTANCE = new TopBackIconComposable();
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Keeps the previous output when the changed flags masked with 0xb equal 2 and the
        // composer allows skipping.
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", null,
                    AppColors.topBarIcon, composer, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
