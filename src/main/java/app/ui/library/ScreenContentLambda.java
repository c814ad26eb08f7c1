/*
 * Restarts a titled section on recomposition. It stores the title, modifier, action content and
 * both flag words from the first call, and hands them back to LibraryComposables.TitledSection
 * with the new composer.
 */
package app.ui.library;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final Function2 actionContent;
    public final int changed;
    public final int defaults;

    public ScreenContentLambda(String title, Modifier modifier, Function2 actionContent, int changed, int defaults) {
        this.title = title;
        this.modifier = modifier;
        this.actionContent = actionContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        String title = this.title;
        // Only changed gets its lowest bit set and passes through updateChangedFlags; defaults is
        // passed on as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        Function2 content = this.actionContent;
        int defaults = this.defaults;
        LibraryComposables.TitledSection(title, modifier, content, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
