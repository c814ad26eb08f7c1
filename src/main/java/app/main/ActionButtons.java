/*
 * Supplies the content of two text buttons: kind 0 draws the cancel label and any other kind draws
 * the dismiss label. Each button is wired to a DialogDismissAction built from the shared mutable
 * state and the value$delegate state. The action is remembered in the composition and rebuilt only
 * when that state changes, so clicks reuse one handler across recompositions.
 */
package app.main;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtons implements Function2 {
    public final int kind;
    public final MutableState state;
    public final State value$delegate;

    public ActionButtons(int i, MutableState mutableState, State state) {
        this.kind = i;
        this.value$delegate = state;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // When the flags masked with 11 give 2 and the composer is skipping, the body is
                // skipped; e.g. flags 2 and flags 6 both give 2 and skip, while flags 3 gives 3
                // and draws.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-975704365);
                    State state = this.value$delegate;
                    boolean zChanged = composer.changed(state);
                    Object objRememberedValue = composer.rememberedValue();
                    // The handler is recreated when value$delegate reports a change, or when the
                    // slot is still empty on first composition; otherwise the stored one is
                    // reused.
                    if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        // DialogDismissAction mode 2 here, and mode 3 in the dismiss branch. Both
                        // share the same MutableState.
                        objRememberedValue = new DialogDismissAction(2, this.state, state);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    Function0 onClick = (Function0) objRememberedValue;
                    // Each startReplaceGroup needs this matching end, and the button is drawn only
                    // after the group closes.
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ButtonComposables.cancelLabel, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // A group key distinct from the one in kind 0 keeps this branch's remembered
                    // handler in its own slot.
                    composer2.startReplaceGroup(-975687213);
                    State state2 = this.value$delegate;
                    boolean zChanged2 = composer2.changed(state2);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        objRememberedValue2 = new DialogDismissAction(3, this.state, state2);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    Function0 onClick2 = (Function0) objRememberedValue2;
                    composer2.endReplaceGroup();
                    ButtonKt.TextButton(onClick2, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ButtonComposables.dismissLabel, composer2, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
