/*
 * Composable content with two roles chosen by kind. Kind 0 draws an IconButton that calls onBack
 * and shows the shared back icon. Any other kind draws the whole TopAppBar with the shared title,
 * topBarContainer colors and a navigation slot. That slot holds a remembered lambda wrapping a new
 * TopBarContent of kind 0 with the same onBack, so the bar and its button share one back action.
 */
package app.attendance;

import app.navigation.NavActionLambda;
import app.theme.jvm.AppColors;

import app.compose.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import app.compose.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBarContent implements Function2 {

    public final int kind;

    public final NavActionLambda onBack;

    public TopBarContent(NavActionLambda onBack, int kind) {
        this.kind = kind;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Both branches skip the group when the masked change value is 2 and the composer
                // is skipping.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconButtonKt.IconButton(this.onBack, null, false, null, null, (kotlin.jvm.functions.Function2) TabLabelComposables.backIconContent, composer, 196608, 30);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    AppBarKt.TopAppBar_GHTll3U(TabLabelComposables.titleContent, null, ComposableLambdaKt.rememberComposableLambda(-1790751446, true, new TopBarContent(this.onBack, 0), composer2, 54), null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.topBarContainer, 0L, 0L, 0L, 0L, composer2, (TopAppBarDefaults.$stable << 15) | 6, 30), null, composer2, 390, 186);
                }
                return Unit.INSTANCE;
        }
    }
}
