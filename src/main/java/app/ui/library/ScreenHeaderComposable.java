/*
 * Supplies five kinds of screen header content from one class, picked by variant, each reading its
 * own type out of the single captured object. Variant 0 writes a chip's label as title text.
 * Variants 1 to 3 wrap a click callback in an icon button with a shared icon lambda, and the
 * default draws two tabs bound to an int state. Every variant returns Unit and skips drawing when
 * the masked changed flags equal 2 and the composer can skip.
 */
package app.ui.library;

import androidx.compose.material3.IconButtonKt;
import app.compose.TabKt;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambda;

import app.config.CategoryChip;
import app.attendance.SelectTabAction;
import app.attendance.TabLabelComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenHeaderComposable implements Function2 {
    public final int variant;
    /**
     * Its type depends on variant: a CategoryChip or null for 0, a Function0 for 1 to 3, and a
     * MutableIntState for any other value. A mismatch fails the cast at invoke.
     */
    public final Object captured;

    public ScreenHeaderComposable(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The cases share nothing but the skip test, so changing one variant's layout leaves the
        // others as they are.
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        CategoryChip chip = (CategoryChip) this.captured;
                        String label;
                        // A null chip and a null label both fall back to the title "Libraries".
                        if (chip == null || (label = chip.getLabel()) == null) {
                            label = "Libraries";
                        }
                        TextKt.Text__4IGK_g(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposableLambda content = SearchComposables.searchLambda;
                        // The captured callback is the click handler;
                        // SearchComposables.searchLambda, which wraps BackIconContent, draws the
                        // button's content.
                        IconButtonKt.IconButton((Function0) this.captured, null, false, null, null, (kotlin.jvm.functions.Function2) content, composer,
                                196608, 30);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposableLambda content = TopBarComposables.backIconLambda;
                        // Same button as the case above, but with the back arrow from
                        // TopBarComposables.backIconLambda inside.
                        IconButtonKt.IconButton((Function0) this.captured, null, false, null, null, (kotlin.jvm.functions.Function2) content, composer,
                                196608, 30);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposableLambda content = BackButtonComposables.backButtonLambda;
                        // Same button again, with BackButtonComposables.backButtonLambda, which
                        // draws TopBackIconComposable's arrow.
                        IconButtonKt.IconButton((Function0) this.captured, null, false, null, null, (kotlin.jvm.functions.Function2) content, composer,
                                196608, 30);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        MutableIntState selectedTab = (MutableIntState) this.captured;
                        // Tab 0 is selected only when the state holds 0, and tab 1 only when it
                        // holds 1; any other value leaves both unselected.
                        boolean firstSelected = selectedTab.getIntValue() == 0;
                        composer.startReplaceGroup(1160225791);
                        // The click action is built on the first composition, when the slot holds
                        // the empty marker, and is stored there. Later recompositions read back
                        // the same instance, so the Tab sees an unchanged callback.
                        Object firstClick = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion;
                        if (firstClick == companion.getEmpty()) {
                            firstClick = new SelectTabAction(selectedTab, 0);
                            composer.updateRememberedValue(firstClick);
                        }
                        Function0 onFirstClick = (Function0) firstClick;
                        composer.endReplaceGroup();
                        TabKt.Tab_bogVsAg(firstSelected, onFirstClick, null, false, 0L, 0L, null,
                                TabLabelComposables.firstTabLabel, composer, 12582960, 124);
                        // Read again after the first tab is emitted, with its own replace group
                        // and a remembered action for index 1.
                        boolean secondSelected = selectedTab.getIntValue() == 1;
                        composer.startReplaceGroup(1160231551);
                        Object secondClick = composer.rememberedValue();
                        if (secondClick == companion.getEmpty()) {
                            secondClick = new SelectTabAction(selectedTab, 1);
                            composer.updateRememberedValue(secondClick);
                        }
                        Function0 onSecondClick = (Function0) secondClick;
                        composer.endReplaceGroup();
                        TabKt.Tab_bogVsAg(secondSelected, onSecondClick, null, false, 0L, 0L, null,
                                TabLabelComposables.secondTabLabel, composer, 12582960, 124);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
