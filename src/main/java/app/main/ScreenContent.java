/*
 * Supplies four composable bodies chosen by kind, with the context and extra fields reinterpreted
 * per kind. Kind 0 draws a confirm button that runs a permission callback, kind 1 a retry button,
 * kind 2 an OK button for a date picker, and any other kind a colored top app bar with a title.
 * Each constructor fixes which shape the fields take, and invoke casts them to match.
 */
package app.main;

import android.content.Context;

import app.compose.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DatePickerState;
import app.compose.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.auth.ui.ScreenComposables;
import app.theme.jvm.AppColors;
import app.topbar.TopBarTitle;
import app.ui.common.PermissionLauncher;
import app.ui.library.LibraryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final Object context;
    public final Object extra;
    public final int kind;
    public final MutableState state;

    /**
     * This constructor always yields kind 3, which invoke handles in its default branch as the top
     * app bar.
     */
    public ScreenContent(MutableState mutableState, LibraryViewModel libraryViewModel, String str) {
        this.kind = 3;
        this.state = mutableState;
        this.context = libraryViewModel;
        this.extra = str;
    }

    /**
     * The caller picks the kind and invoke casts context and extra by it, so kind 1 needs a
     * Context and a State, and kind 2 needs a DatePickerState and a MutableState.
     */
    public ScreenContent(Object obj, MutableState mutableState, State state, int i) {
        this.kind = i;
        this.context = obj;
        this.state = mutableState;
        this.extra = state;
    }

    /**
     * Fixes kind 0: context is a permission launcher, and extra is a string passed to the confirm
     * callback.
     */
    public ScreenContent(PermissionLauncher permissionLauncher, String str, MutableState mutableState) {
        this.kind = 0;
        this.context = permissionLauncher;
        this.extra = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // A new callback is built on every composition here, because nothing is
                    // remembered in this branch.
                    ButtonKt.TextButton((Function0) new ActionCallbackLambda((PermissionLauncher) this.context, (String) this.extra, this.state, 0), null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ButtonComposables.confirmLabel, composer, 805306368, 510);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // As in kind 0, the retry callback is rebuilt on each composition; it is given
                    // kind 1 and a false flag.
                    ButtonKt.TextButton((Function0) new ActionCallbackLambda((Context) this.context, this.state, (State) this.extra, 1, false), null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ButtonComposables.retryLabel, composer, 805306368, 510);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 2:
                if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-329492768);
                    DatePickerState datePickerState = (DatePickerState) this.context;
                    boolean changed = composer.changed(datePickerState);
                    Object objRememberedValue = composer.rememberedValue();
                    // Only a change in the date picker state rebuilds the remembered callback, so
                    // the MutableStates captured first stay in use until then.
                    if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new ActionCallbackLambda(datePickerState, this.state, (MutableState) this.extra, 3, false);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    Function0 onClick = (Function0) objRememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ScreenComposables.okLabel, composer, 805306368, 510);
                    // Returning here gives the same result as breaking out of the switch.
                    return unit;
                }
                break;
            default:
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // The title is a remembered composable lambda built from TopBarTitle over the
                    // state, view model and string, and the bar's container color comes from
                    // AppColors.topBarContainer.
                    AppBarKt.TopAppBar_GHTll3U(ComposableLambdaKt.rememberComposableLambda(134749442, true, new TopBarTitle(this.state, (LibraryViewModel) this.context, (String) this.extra), composer, 54), null, null, null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.topBarContainer, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 15 | 6, 30), null, composer, 6, 190);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
