/*
 * Holds shared composable lambdas for the login screen. Each is built once at class load around a
 * content function, with a fixed key and tracking off, so every caller reuses the same instance
 * across recompositions.
 */
package app.auth.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LoginComposables {
    /**
     * Wraps TextContent variant 0, which draws nothing, so the login top bar gets an empty title.
     */
    public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(1671470470, false, TextContent.emptyLoginTitle);
    public static final ComposableLambda backIcon = ComposableLambdaKt.composableLambdaInstance(2051289189, false, ArrowBackIcon.INSTANCE);
    public static final ComposableLambda mailIcon = ComposableLambdaKt.composableLambdaInstance(-733840259, false, MailIcon.INSTANCE);
    public static final ComposableLambda lockIcon = ComposableLambdaKt.composableLambdaInstance(411248372, false, LockIcon.INSTANCE);
    public static final ComposableLambda signUpLabel = ComposableLambdaKt.composableLambdaInstance(1036630145, false, SignUpLabel.INSTANCE);
    public static final ComposableLambda trailingIcon = ComposableLambdaKt.composableLambdaInstance(-1167593250, false, TextButtonLabel.Companion.getPhoneLogin());
}
