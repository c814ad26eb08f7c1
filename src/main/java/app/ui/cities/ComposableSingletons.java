/*
 * Holds one ComposableLambda wrapper for each content lambda that captures nothing, so every call
 * site reuses the same static instance instead of creating a lambda on each composition. Each
 * wrapper pairs a fixed key with the lambda's INSTANCE and is created with tracking turned off.
 * ActionLambda and SearchStateLambda take their icons and labels from these fields.
 */
package app.ui.cities;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(-1012644534, false, BackIconLambda.INSTANCE);

    public static final ComposableLambda skipButtonLabelLambda = ComposableLambdaKt.composableLambdaInstance(122298449, false, SkipButtonLabel.INSTANCE);

    public static final ComposableLambda searchHintLambda = ComposableLambdaKt.composableLambdaInstance(1062571273, false, SearchHintTextLambda.INSTANCE);

    public static final ComposableLambda searchIconLambda = ComposableLambdaKt.composableLambdaInstance(1288819978, false, SearchIconLambda.INSTANCE);

    public static final ComposableLambda clearIconLambda = ComposableLambdaKt.composableLambdaInstance(1350264364, false, ClearIconLambda.INSTANCE);

    public static final ComposableLambda emptyCityListLambda = ComposableLambdaKt.composableLambdaInstance(133522274, false, EmptyCityListText.INSTANCE);

    public static final ComposableLambda allCitiesHeaderLambda = ComposableLambdaKt.composableLambdaInstance(1908235647, false, AllCitiesHeader.INSTANCE);

    public static final ComposableLambda loadingIndicatorLambda = ComposableLambdaKt.composableLambdaInstance(1349488196, false, LoadingIndicatorItem.INSTANCE);
}
