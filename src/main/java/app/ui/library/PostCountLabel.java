/*
 * Composable single-line text that appends " · posts" to the given name and cuts overflow with an
 * ellipsis.
 */
package app.ui.library;

import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import app.compose.TextOverflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostCountLabel implements Function2 {
    public final String name;

    public PostCountLabel(String $name) {
        this.name = $name;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        // For the name "Main" the text reads "Main · posts". A null name becomes "null · posts"
        // through string concatenation.
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            TextKt.Text__4IGK_g(this.name + " · posts", null, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, this$invoke$lambda, 0, 3120, 120830);
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
