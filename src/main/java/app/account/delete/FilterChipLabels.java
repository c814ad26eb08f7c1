/*
 * Builds four composable lambdas once, when the class initializes, and keeps them in static fields
 * so every user shares the same instances: one for a cancel button's content and three for chip
 * labels taken from ChipLambdas.
 */
package app.account.delete;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FilterChipLabels {

    public static final ComposableLambda cancelButtonContent;

    public static final ComposableLambda firstChipLabel;

    public static final ComposableLambda secondChipLabel;

    public static final ComposableLambda thirdChipLabel;

    static {
        cancelButtonContent = ComposableLambdaKt.composableLambdaInstance(-237229968, false, CancelButtonContent.INSTANCE);
        firstChipLabel = ComposableLambdaKt.composableLambdaInstance(-1173975157, false, ChipLambdas.firstLabel);
        secondChipLabel = ComposableLambdaKt.composableLambdaInstance(1160005675, false, ChipLambdas.secondLabel);
        thirdChipLabel = ComposableLambdaKt.composableLambdaInstance(-198024684, false, ChipLambdas.thirdLabel);
    }
}
