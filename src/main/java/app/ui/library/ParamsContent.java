/*
 * Composable content that re-enters one of two screens with the same captured arguments. It draws
 * the memberships screen when mode is 0 and the rating detail screen otherwise. The view model
 * field is cast to PagedListViewModel or ReviewRepository to match the screen, and both actions
 * are cast to NavActionLambda. The stored change flags are passed on with the low bit set, through
 * updateChangedFlags.
 */
package app.ui.library;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.Screens;
import app.navigation.NavActionLambda;
import app.review.ReviewRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParamsContent implements Function2 {
    // 0 shows the memberships screen, anything else the rating detail screen
    public final int mode;
    public final int id;
    public final String title;
    public final String subtitle;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    /**
     * Typed loosely because it carries either screen's dependency. A value that does not match
     * mode fails its cast when the screen is drawn.
     */
    public final androidx.lifecycle.ViewModel viewModel;
    /**
     * Change flags from the original call, replayed on each re-entry.
     */
    public final int changed;

    public ParamsContent(int id, String title, String subtitle, Function0 primaryAction, Function0 secondaryAction, androidx.lifecycle.ViewModel viewModel, int $changed, int mode) {
        this.mode = mode;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.viewModel = viewModel;
        this.changed = $changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int it) {
        switch (this.mode) {
            case 0:
                // Example: mode 0 with a PagedListViewModel draws MembershipsScreen, while the
                // same object with mode 1 would fail the ReviewRepository cast.
                Screens.MembershipsScreen(this.id, this.title, this.subtitle, (NavActionLambda) this.primaryAction, (NavActionLambda) this.secondaryAction, (PagedListViewModel) this.viewModel, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                Screens.RatingDetailScreen(this.id, this.title, this.subtitle, (NavActionLambda) this.primaryAction, (NavActionLambda) this.secondaryAction, (ReviewRepository) this.viewModel, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
    }
}
