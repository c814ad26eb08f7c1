/*
 * Re-runs the AI summary card when its recompose scope restarts. An instance stores the summary
 * and the changed flags from the first call, and invoke passes them back to
 * LibraryComposables.AiSummaryCard with the composer it is given.
 */
package app.ui.library;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.teltara.studentapp.core.models.AiSummary;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only the composer in the first invoke argument is used; the second argument is not read.
 */
public final class AiSummaryComposable implements Function2 {
    public final int variant;
    public final AiSummary summary;
    public final int changed;

    public AiSummaryComposable(AiSummary summary, int changed, int variant) {
        this.variant = variant;
        this.summary = summary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        // Every variant value takes the same call, so the variant does not change what is drawn.
        switch (variant) {
            case 0:
                {
                    // The lowest bit is set on the saved flags before updateChangedFlags adjusts
                    // them for the new call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    LibraryComposables.AiSummaryCard(summary, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    LibraryComposables.AiSummaryCard(summary, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
