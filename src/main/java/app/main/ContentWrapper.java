/*
 * Re-invokes one of three composables with the modifier and changed flags it captured, chosen by
 * kind: 0 draws the full-screen loader, 1 draws the offline banner, and any other value draws the
 * main screen. The second argument is ignored.
 */
package app.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.config.StatusScreensKt;
import app.navigation.AppScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final int kind;

    public ContentWrapper(Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // The low bit is set on the stored flags before updateChangedFlags, so a stored 0
                // is passed on as 1 and a stored 4 as 5; all three branches do the same.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AuthComponentsKt.FullScreenLoader(this.$modifier, composer, updateChangedFlags, 0);
                break;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                StatusScreensKt.OfflineBanner(this.$modifier, composer, updateChangedFlags2);
                break;
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.MainScreen(this.$modifier, composer, updateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
