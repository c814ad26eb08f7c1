/*
 * Holds the two lambdas that OtpLoginTopBar uses, the "Phone se Login" title and its back icon,
 * each built once at class load.
 */
package app.auth.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TopBarComposables {
    public static final ComposableLambda loginTitle = ComposableLambdaKt.composableLambdaInstance(-637483967, false, TextContent.loginTitle);
    public static final ComposableLambda backIconAlt = ComposableLambdaKt.composableLambdaInstance(2130462402, false, OtpLoginBackIcon.INSTANCE);
}
