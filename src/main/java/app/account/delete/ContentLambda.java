/*
 * Restart lambda for ProfileScreen: it stores every argument of one ProfileScreen call and, when
 * Compose invokes it with a Composer, calls ProfileScreen again with the same values. Only the
 * change masks are recomputed on each call. The texts, actions, callbacks and view model are
 * passed back unchanged, so a rerun sees the values captured at construction.
 */
package app.account.delete;

import app.main.UiActionRunner2;
import app.navigation.NavActionLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final String firstText;

    public final String secondText;

    public final boolean flag;

    public final String thirdText;

    public final NavActionLambda firstNavAction;

    public final NavActionLambda secondNavAction;

    public final UiActionRunner2 actionRunner;

    public final NavActionLambda thirdNavAction;

    public final Function0 bookingsCallback;

    public final Function0 firstCallback;

    public final Function0 secondCallback;

    public final ProfileViewModel viewModel;

    /**
     * Change masks from the original call; invoke sets the low bit on changed, then passes both
     * masks through updateChangedFlags before handing them on.
     */
    public final int changed;

    public final int changed1;

    public ContentLambda(String str, String str2, boolean z6, String str3, NavActionLambda navActionLambda, NavActionLambda navActionLambda2, UiActionRunner2 function3, NavActionLambda navActionLambda3, Function0 bookings, Function0 function0, Function0 function02, ProfileViewModel profileViewModel, int i7, int i8) {
        this.firstText = str;
        this.secondText = str2;
        this.flag = z6;
        this.thirdText = str3;
        this.firstNavAction = navActionLambda;
        this.secondNavAction = navActionLambda2;
        this.actionRunner = function3;
        this.thirdNavAction = navActionLambda3;
        this.bookingsCallback = bookings;
        this.firstCallback = function0;
        this.secondCallback = function02;
        this.viewModel = profileViewModel;
        this.changed = i7;
        this.changed1 = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        NavActionLambda navActionLambda = this.firstNavAction;
        NavActionLambda navActionLambda2 = this.secondNavAction;
        UiActionRunner2 function3 = this.actionRunner;
        NavActionLambda navActionLambda3 = this.thirdNavAction;
        // Example: a stored changed of 4 becomes 5 before updateChangedFlags, while changed1 goes
        // through updateChangedFlags without the extra bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ProfileScreenKt.ProfileScreen(this.firstText, this.secondText, this.flag, this.thirdText, navActionLambda, navActionLambda2, function3, navActionLambda3, this.bookingsCallback, this.firstCallback, this.secondCallback, this.viewModel, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
