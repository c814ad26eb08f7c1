/*
 * Builds, once when the class loads, the shared composable lambda that draws
 * TopBackIconComposable's back arrow. ScreenHeaderComposable's variant 3 uses it as button
 * content.
 */
package app.ui.library;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class BackButtonComposables {
    public static final ComposableLambda backButtonLambda;

    static {
        backButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1443681330, false, TopBackIconComposable.INSTANCE);
    }
}
