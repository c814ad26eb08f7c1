/*
 * Builds four composable lambdas once, when the class initializes, and keeps them in static fields
 * so every user shares the same instances: one for a cancel button's content, two for chip
 * labels and the delete dialog's title, taken from ChipLambdas.
 */
package app.account.delete;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FilterChipLabels {

    public static final ComposableLambda cancelButtonContent;

    public static final ComposableLambda passwordChipLabel;

    public static final ComposableLambda otpChipLabel;

    public static final ComposableLambda titleText;

    static {
        cancelButtonContent = ComposableLambdaKt.composableLambdaInstance(-237229968, false, CancelButtonContent.INSTANCE);
        passwordChipLabel = ComposableLambdaKt.composableLambdaInstance(-1173975157, false, ChipLambdas.passwordLabel);
        otpChipLabel = ComposableLambdaKt.composableLambdaInstance(1160005675, false, ChipLambdas.otpLabel);
        titleText = ComposableLambdaKt.composableLambdaInstance(-198024684, false, ChipLambdas.title);
    }
}
