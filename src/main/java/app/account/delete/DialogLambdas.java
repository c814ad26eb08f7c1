/*
 * Creates the delete button's composable content once at class initialization and shares it
 * through one static field.
 */
package app.account.delete;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogLambdas {

    public static final ComposableLambda deleteButtonContent;

    static {
        deleteButtonContent = ComposableLambdaKt.composableLambdaInstance(1835992272, false, DeleteButtonContent.INSTANCE);
    }
}
