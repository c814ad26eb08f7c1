/*
 * Composable top app bar for the library page. The title is a LibraryNameTitle built from the page
 * state, and the navigation icon is a ScreenHeaderComposable over the navigate action. The actions
 * slot comes from ListingScreenKt.shareAction, given the page state, menu state, scope and
 * context. Each slot lambda is remembered under its own fixed key, and the bar's container colour
 * is AppColors.surface.
 */
package app.ui.library;

import android.content.Context;

import app.compose.AppBarKt;
import app.compose.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.home.SearchActionLambda;
import app.navigation.NavActionLambda;
import app.theme.jvm.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TopBarContent implements Function2 {
    /**
     * Shared by the title and the actions. When it is null, LibraryNameTitle falls back to
     * "Library".
     */
    public final LibraryPageState uiState;
    public final NavActionLambda onNavigate;
    /**
     * Passed through to shareAction together with scope and context.
     */
    public final MutableState menuState;
    public final CoroutineScope scope;
    public final Context context;

    public TopBarContent(LibraryPageState $uiState, NavActionLambda $onNavigate, MutableState $menuState, CoroutineScope $scope, Context $context) {
        this.uiState = $uiState;
        this.onNavigate = $onNavigate;
        this.menuState = $menuState;
        this.scope = $scope;
        this.context = $context;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            // Read once into a local, so the title and the actions see the same state within one
            // composition.
            LibraryPageState uiState = this.uiState;
            AppBarKt.TopAppBar_GHTll3U(ComposableLambdaKt.rememberComposableLambda(-1356299414, true, new LibraryNameTitle(uiState), this$invoke$lambda, 54), null, ComposableLambdaKt.rememberComposableLambda(385343784, true, new ScreenHeaderComposable(this.onNavigate, 2), this$invoke$lambda, 54), ComposableLambdaKt.rememberComposableLambda(-1877493921, true, ListingScreenKt.shareAction(uiState, this.menuState, this.scope, this.context), this$invoke$lambda, 54), 0.0F, null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.surface, 0L, 0L, 0L, 0L, this$invoke$lambda, TopAppBarDefaults.$stable << 15 | 6, 30), null, this$invoke$lambda, 3462, 178);
        } else {
            // Skips the bar when nothing changed and the composer allows skipping.
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
