/*
 * Composable content that draws a text button which runs the membership action. The button appears
 * only while the list is expanded or holds more than three items, and nothing is drawn otherwise.
 */
package app.ui.library;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final boolean expanded;
    public final List items;
    public final LoadMembershipAction action;

    public ActionButtonContent(boolean z, List list, LoadMembershipAction loadMembershipAction) {
        this.expanded = z;
        this.items = list;
        this.action = loadMembershipAction;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        // Drawing happens unless the change flags mark the inputs as unchanged and the composer is
        // skipping. In that case the whole group is skipped.
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            // The button is shown when expanded or when there are more than three items
            if (this.expanded || this.items.size() > 3) {
                // For example, three items with expanded false never reach this line, while four
                // items do even when collapsed.
                ComposableLambda label = LoadMembershipLabels.actionButtonLabel;
                // The shared LoadMembershipLabels lambda supplies the label, and the stored action
                // is the click handler.
                ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) label, this$invoke$lambda, 805306368, 510);
            }
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
