/*
 * Composable text button with two behaviours, chosen by which constructor ran. The membership form
 * shows a button that runs LoadMembershipAction only while active. The other form always shows a
 * button labelled by FilterChipLabels.cancelButtonContent, which is disabled while active. The
 * mode field records the constructor, and invoke branches on it.
 */
package app.ui.library;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import app.account.delete.FilterChipLabels;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchableButton implements Function2 {
    // 0: the button is shown only while active; otherwise it is disabled while active
    public final int mode;
    public final Function0 onClick;
    public final boolean active;

    /**
     * Sets mode 0. The action is stored as a Function0 and cast back to LoadMembershipAction when
     * the button is drawn.
     */
    public SwitchableButton(boolean z, LoadMembershipAction loadMembershipAction) {
        this.mode = 0;
        this.active = z;
        this.onClick = loadMembershipAction;
    }

    /**
     * Sets mode 1, and isLoading becomes active, so a loading state disables the button.
     */
    public SwitchableButton(Function0 query, boolean isLoading) {
        this.mode = 1;
        this.onClick = query;
        this.active = isLoading;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            switch (this.mode) {
                case 0:
                    if (this.active) {
                        ComposableLambda label = LoadMembershipLabels.switchableButtonLabel;
                        // When active is false in mode 0 nothing is drawn at all, unlike mode 1,
                        // which still shows its button.
                        ButtonKt.TextButton((LoadMembershipAction) this.onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) label, this$invoke$lambda, 805306368, 510);
                    }
                    break;
                default:
                    // Enabled is the negation of active: with active true the button is visible
                    // but cannot be pressed.
                    boolean z = !this.active;
                    ComposableLambda lambda = FilterChipLabels.cancelButtonContent;
                    ButtonKt.TextButton(this.onClick, null, z, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) lambda, this$invoke$lambda, 805306368, 506);
                    break;
            }
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
