/*
 * Re-invokes a composable with the flags it captured, picked by kind: kinds 0 and 1 both call
 * Logger.Content, and any other kind draws the library loading skeleton. The second argument is
 * ignored.
 */
package app.main;

import app.log.Logger;
import app.ui.library.LibraryComponents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction implements Function2 {
    public final int $$changed;
    public final int kind;

    public RecomposeAction(int i, int i2) {
        this.kind = i2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Each branch sets the low bit of the stored flags before updateChangedFlags, so a
                // stored 2 is passed on as 3.
                Logger.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                Logger.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                LibraryComponents.LoadingSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
