/*
 * Holds one shared, untracked composable lambda around the Google sign-in content, built once at
 * class initialization.
 */
package app.main;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SignInComposables {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1525446150, false, GoogleSignInContentKt.getGoogleSignInContent());
}
