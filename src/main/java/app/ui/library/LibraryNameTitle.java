/*
 * Composable title that shows the library name taken from the page state. It falls back to the
 * literal "Library" when the state, page, library or name is null. The text stays on one line,
 * with an ellipsis for overflow.
 */
package app.ui.library;

import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import app.compose.TextOverflow;

import com.teltara.studentapp.core.models.LibraryPage;
import com.teltara.studentapp.core.models.PageLibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LibraryNameTitle implements Function2 {
    /**
     * May be null, and the title then reads "Library".
     */
    public final LibraryPageState uiState;

    public LibraryNameTitle(LibraryPageState $uiState) {
        this.uiState = $uiState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            // Each null check below leaves this default in place, so a missing link anywhere in
            // the chain yields the same fallback.
            String library = "Library";
            if (this.uiState != null) {
                LibraryPage page = this.uiState.getPage();
                if (page != null) {
                    PageLibrary pageLibrary = page.getLibrary();
                    if (pageLibrary != null) {
                        String name = pageLibrary.getName();
                        if (name != null) {
                            library = name;
                        }
                    }
                }
            }
            // Passes ellipsis overflow, no soft wrap and a one-line limit, so a long name is cut
            // rather than wrapped.
            TextKt.Text__4IGK_g(library, null, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, this$invoke$lambda, 0, 3120, 120830);
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
