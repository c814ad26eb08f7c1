/*
 * Builds the sign-up screen's top app bar from one Function2 class whose variant picks what it
 * draws. Any variant other than 0 draws the bar, with the empty ScreenComposables.emptyContent
 * title, the AppColors.TopBarContainer background and a variant-0 instance as its navigation icon.
 * Variant 0 draws an IconButton that shows ScreenComposables.backIconButton and runs onClick when
 * tapped.
 */
package app.auth.ui;

import app.compose.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import app.compose.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.navigation.NavActionLambda;
import app.theme.jvm.AppColors;

public final class SignupTopBar implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the body in invoke: 0 gives only the back button, and every other value gives the
     * full bar.
     */
    public final int variant;

    /**
     * Action run when the back button is tapped; the bar passes this same instance into its
     * variant-0 copy.
     */
    public final NavActionLambda onClick;

    public SignupTopBar(NavActionLambda navActionLambda, int variant) {
        this.variant = variant;
        this.onClick = navActionLambda;
    }

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerValue;
                // Skips emitting when the changed flags and the composer show nothing to redraw.
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    kotlin.jvm.functions.Function2 icon = ScreenComposables.backIconButton;
                    IconButtonKt.IconButton(onClick, null, false, null, null,
                            (kotlin.jvm.functions.Function2) icon, composer, 196608,
                            30);
                }
                return kotlin.Unit.INSTANCE;
            // Every nonzero variant reaches this branch. rememberComposableLambda keeps the
            // navigation lambda in the composition, so later recompositions reuse it rather than
            // creating a new lambda.
            default:
                Composer composer2 = (Composer) composerValue;
                if ((((Number) changed).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The navigation slot gets a new SignupTopBar with variant 0 and the same
                    // onClick, so the back button always runs this action.
                    AppBarKt.TopAppBar_GHTll3U(
                            (kotlin.jvm.functions.Function2) ScreenComposables.emptyContent, null,
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(116563504, true,
                                    new SignupTopBar(onClick, 0), composer2, 54),
                            null, 0.0f, null,
                            TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(
                                    AppColors.TopBarContainer, 0L, 0L, 0L, 0L, composer2,
                                    (TopAppBarDefaults.$stable << 15) | 6, 30),
                            null, composer2, 390, 186);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
