/*
 * Builds, once at class load, three shared composable lambdas: searchLambda wraps BackIconContent,
 * placeholderLambda the retry button from ActionButtonContent2, and errorLambda
 * EmptyFilterMessage.
 */
package app.ui.library;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SearchComposables {
    public static final ComposableLambda searchLambda;
    public static final ComposableLambda placeholderLambda;
    public static final ComposableLambda errorLambda;

    static {
        searchLambda = ComposableLambdaKt.composableLambdaInstance(1251533390, false, BackIconContent.INSTANCE);
        placeholderLambda = ComposableLambdaKt.composableLambdaInstance(387066829, false, ActionButtonContent2.retryButton);
        errorLambda = ComposableLambdaKt.composableLambdaInstance(528381296, false, EmptyFilterMessage.INSTANCE);
    }
}
