/*
 * Builds, once when the class loads, six shared composable lambdas for top bar content, pairing
 * each with a content singleton so callers reuse one object per slot.
 */
package app.ui.library;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TopBarComposables {
    public static final ComposableLambda backIconLambda;
    public static final ComposableLambda shareIconLambda;
    public static final ComposableLambda moreIconLambda;
    public static final ComposableLambda optionsLambda;
    public static final ComposableLambda reportLambda;
    public static final ComposableLambda titleLambda;

    static {
        backIconLambda = ComposableLambdaKt.composableLambdaInstance(-973692309, false, BackIconComposable.INSTANCE);
        shareIconLambda = ComposableLambdaKt.composableLambdaInstance(-326952617, false, ShareIconComposable.INSTANCE);
        // Three of the six get their content through getInstance on a shared INSTANCE rather than
        // from a static field.
        moreIconLambda = ComposableLambdaKt.composableLambdaInstance(-22371316, false, EnquiryButtonContent.INSTANCE.getInstance());
        optionsLambda = ComposableLambdaKt.composableLambdaInstance(-1102218182, false, UnavailableButtonContent.INSTANCE.getInstance());
        // reportLambda wraps the outlined retry button from ActionButtonContent2.
        reportLambda = ComposableLambdaKt.composableLambdaInstance(-987243958, false, ActionButtonContent2.retryOutlinedButton);
        titleLambda = ComposableLambdaKt.composableLambdaInstance(1179528969, false, SavedCopyLabel.INSTANCE.getInstance());
    }
}
