/*
 * Creates, once when the class loads, ten composable lambdas that wrap shared content singletons,
 * so callers pass the same lambda objects on every composition. The field names do not always
 * match what is wrapped: reviewLambda wraps VideoTourContent, and reviewIconLambda wraps report
 * text.
 */
package app.ui.library;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PostReviewComposables {
    public static final ComposableLambda reviewLambda;
    public static final ComposableLambda reviewTitleLambda;
    public static final ComposableLambda reviewActionLambda;
    public static final ComposableLambda reviewMenuLambda;
    public static final ComposableLambda reviewOptionsLambda;
    public static final ComposableLambda reviewIconLambda;
    public static final ComposableLambda reviewOptionsIconLambda;
    public static final ComposableLambda reviewReportLambda;
    public static final ComposableLambda reviewHeaderLambda;
    public static final ComposableLambda reviewFooterLambda;

    static {
        reviewLambda = ComposableLambdaKt.composableLambdaInstance(1586300416, false, VideoTourContent.INSTANCE);
        // Three fields share ActionButtonContent2 instances: the review button here, and the
        // report and cancel buttons in the header and footer fields.
        reviewTitleLambda = ComposableLambdaKt.composableLambdaInstance(1233127265, false, ActionButtonContent2.reviewButton);
        reviewActionLambda = ComposableLambdaKt.composableLambdaInstance(-386186185, false, WriteReviewLabel.INSTANCE);
        reviewMenuLambda = ComposableLambdaKt.composableLambdaInstance(-1917493829, false, ViewAllButtonContent.INSTANCE);
        // The post options icon is 18 dp and the review options icon two lines down is 16 dp; both
        // use the same tint.
        reviewOptionsLambda = ComposableLambdaKt.composableLambdaInstance(-1658957705, false, PostOptionsIcon.INSTANCE);
        // Both ReportTextComposable instances render the same "Report karein" text.
        reviewIconLambda = ComposableLambdaKt.composableLambdaInstance(-937267089, false, ReportTextComposable.postReportText);
        reviewOptionsIconLambda = ComposableLambdaKt.composableLambdaInstance(-1043687077, false, ReviewOptionsIcon.INSTANCE);
        reviewReportLambda = ComposableLambdaKt.composableLambdaInstance(1193209955, false, ReportTextComposable.reviewReportText);
        reviewHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-1375193296, false, ActionButtonContent2.reportButton);
        reviewFooterLambda = ComposableLambdaKt.composableLambdaInstance(2028384575, false, ActionButtonContent2.cancelButton);
    }
}
