/*
 * Renders the "Report karein" label in the report colour. The two shared instances differ only in
 * variant, and both variants run the same steps, so they draw identical text;
 * PostReviewComposables wraps each in its own lambda.
 */
package app.ui.library;

import app.compose.TextKt;
import androidx.compose.runtime.Composer;

import app.theme.jvm.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportTextComposable implements Function2 {
    public static final ReportTextComposable postReportText;
    public static final ReportTextComposable reviewReportText;

    /**
     * Set by the constructor: 0 selects the first case, and any other value selects the default
     * case.
     */
    public final int variant;

    static {
        postReportText = new ReportTextComposable(0);
        reviewReportText = new ReportTextComposable(1);
    }

    public ReportTextComposable(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Each case reads the composer from the first argument and the changed flags from the
        // second.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o1;
                    // Skips when the masked flags equal 2 and the composer allows it, leaving the
                    // previous text in place.
                    if ((((Number) o2).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextKt.Text__4IGK_g("Report karein", null, AppColors.reportText, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o1;
                    if ((((Number) o2).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextKt.Text__4IGK_g("Report karein", null, AppColors.reportText, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
