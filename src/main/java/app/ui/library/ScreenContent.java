/*
 * Composable content that calls ListingScreen again with every argument it captured, the stored
 * change flags with the low bit set, and a final 0. It holds no logic of its own. A change to
 * ListingScreen's parameters therefore means changing these fields, the constructor and the call
 * together, in the same order.
 */
package app.ui.library;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.navigation.NavActionLambda;
import app.navigation.SeatNavActionLambda;
import app.review.RatingState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final int id;
    public final String query;
    public final NavActionLambda onNavigate;
    public final SeatNavActionLambda onSeatNavigate;
    public final Function2 content;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final Function2 extraContent;
    public final Function0 onAction;
    public final SearchViewModel viewModel;
    public final RatingState ratingState;
    /**
     * Flags from the original call, adjusted by updateChangedFlags before they are passed on.
     */
    public final int changed;

    public ScreenContent(int id, String query, NavActionLambda onNavigate, SeatNavActionLambda onSeatNavigate, Function2 content, kotlin.jvm.functions.Function1 onSelect, Function2 extraContent, Function0 onAction, SearchViewModel viewModel, RatingState ratingState, int $changed) {
        this.id = id;
        this.query = query;
        this.onNavigate = onNavigate;
        this.onSeatNavigate = onSeatNavigate;
        this.content = content;
        this.onSelect = onSelect;
        this.extraContent = extraContent;
        this.onAction = onAction;
        this.viewModel = viewModel;
        this.ratingState = ratingState;
        this.changed = $changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int it) {
        // Arguments go in ListingScreen's declared order. Swapping two of the same type, such as
        // content and extraContent, would compile but fill the wrong slot.
        ListingScreenKt.ListingScreen(this.id, this.query, this.onNavigate, this.onSeatNavigate, this.content, this.onSelect, this.extraContent, this.onAction, this.viewModel, this.ratingState, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
    }
}
