/*
 * Composable content lambda that draws one of two top-bar actions, chosen by kind. Kind 0 draws an
 * icon button holding the shared back icon. Any other kind draws a text button labelled with the
 * shared skip-button label. Both pass onClick as the button's click handler, and both skip drawing
 * when Compose reports that nothing changed.
 */
package app.ui.cities;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionLambda implements Function2 {
    public final int kind;
    public final Function0 onClick;

    public ActionLambda(int kind, Function0 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer it = (Composer) obj;
                // The changed flags masked with 11 equal 2 when none of this lambda's inputs
                // changed; if the composer is also skipping, the previous output is kept.
                if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                } else if (onClick != null) {
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, (Function2) ComposableSingletons.backIconLambda, it, 196608, 30);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer it = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                } else {
                    ComposableLambda label = ComposableSingletons.skipButtonLabelLambda;
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, (Function3) label, it, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
