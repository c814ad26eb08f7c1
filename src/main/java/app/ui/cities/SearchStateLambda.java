/*
 * Composable trailing content whose output follows two states. While loadingState is true it draws
 * an 18 dp progress spinner. Otherwise, while the query text is non-empty, it draws the shared
 * clear icon as a button. With an empty query it draws nothing. The clear button's handler is a
 * StateResetAction over queryState, remembered in the composition so one instance survives
 * recompositions.
 */
package app.ui.cities;

import app.compose.SizeKt;
import androidx.compose.material3.IconButtonKt;
import app.compose.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import app.compose.Dp;
import app.main.StateResetAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class SearchStateLambda implements Function2 {
    public final State loadingState;
    public final MutableState queryState;

    public SearchStateLambda(State state, MutableState mutableState) {
        this.loadingState = state;
        this.queryState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            List cities = CitySelectionScreens.popularCities;
            // Loading takes priority, so the clear button stays hidden during loading even if a
            // query has been typed.
            if (((Boolean) loadingState.getValue()).booleanValue()) {
                // Each branch opens its own replace group with a distinct key, so Compose treats a
                // switch between spinner, button and empty slot as replacing content rather than
                // reusing it.
                $composer.startReplaceGroup(1514823205);
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(18)), 0L, Dp.constructor_impl(2), 0L, 0, $composer, 390, 26);
                $composer.endReplaceGroup();
            } else if (((CharSequence) queryState.getValue()).length() > 0) {
                $composer.startReplaceGroup(-284970952);
                $composer.startReplaceGroup(1514829674);
                // rememberedValue returns the Empty marker while nothing is stored yet; the reset
                // action is then created and stored once, and later recompositions reuse that same
                // instance.
                Object it = $composer.rememberedValue();
                if (it == Composer.Companion.getEmpty()) {
                    Function0 resetAction = new StateResetAction(queryState, 6);
                    it = resetAction;
                    $composer.updateRememberedValue(resetAction);
                }
                Function0 rememberedValue = (Function0) it;
                $composer.endReplaceGroup();
                IconButtonKt.IconButton(rememberedValue, null, false, null, null, (Function2) ComposableSingletons.clearIconLambda, $composer, 196614, 30);
                $composer.endReplaceGroup();
            } else {
                // The empty branch still opens and closes a group, which keeps the group structure
                // consistent across all three branches.
                $composer.startReplaceGroup(-284706677);
                $composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
