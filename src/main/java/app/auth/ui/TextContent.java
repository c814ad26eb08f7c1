/*
 * Draws the short texts of the login and sign-up screens from one Function2 class, with five
 * shared instances picked by variant. Variants 0 and 2 draw nothing and serve as empty top-bar
 * titles. Variant 1 draws "Phone se Login", 3 draws "Date of Birth", and any other value,
 * including 4, draws "Tap to pick date" in AppColors.HintTextColor. ComposableLambda wrappers in
 * LoginComposables, TopBarComposables and ScreenComposables hold these instances.
 */
package app.auth.ui;

import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import app.theme.jvm.AppColors;

public final class TextContent implements kotlin.jvm.functions.Function2 {
    public static final TextContent emptyLoginTitle = new TextContent(0);
    public static final TextContent loginTitle = new TextContent(1);
    public static final TextContent emptyScreenTitle = new TextContent(2);
    public static final TextContent dateOfBirthLabel = new TextContent(3);
    public static final TextContent tapHintText = new TextContent(4);
    /**
     * Fixed at construction; any value outside 0 to 3 falls into the default branch and so shows
     * the date hint.
     */
    public final int variant;

    public TextContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        // Each variant skips its body when the composer reports nothing changed
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerValue;
                // Variant 0 has no else branch, so it emits nothing whether or not it skips.
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) composerValue;
                if ((((Number) changed).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g(

                            "Phone se Login",
                            null, 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, composer2, 6, 0, 131070);
                }
                break;
            case 2:
                Composer composer3 = (Composer) composerValue;
                // Same empty body as variant 0, held as a separate instance that
                // ScreenComposables.emptyContent wraps.
                if ((((Number) changed).intValue() & 11) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                }
                break;
            case 3:
                Composer composer4 = (Composer) composerValue;
                if ((((Number) changed).intValue() & 11) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("Date of Birth",
                            null, 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, composer4, 6, 0, 131070);
                }
                break;
            default:
                Composer composer5 = (Composer) composerValue;
                if ((((Number) changed).intValue() & 11) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Only this variant passes a colour, AppColors.HintTextColor; the other texts
                    // pass 0L in that place.
                    TextKt.Text__4IGK_g("Tap to pick date",
                            null, AppColors.HintTextColor, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer5, 390, 0, 131066);
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
