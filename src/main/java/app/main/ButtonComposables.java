/*
 * Holds eight shared composable lambdas, each created once during class initialization. Each one
 * wraps a content function from ButtonLabels or NotificationTexts under a fixed key, with tracking
 * turned off. ActionButtons, MenuContent and ScreenContent pass several of them as TextButton
 * label content.
 */
package app.main;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ButtonComposables {
    public static final ComposableLambda cancelLabel;
    public static final ComposableLambda confirmLabel;
    public static final ComposableLambda dismissLabel;
    public static final ComposableLambda neutralLabel;
    public static final ComposableLambda notificationDetailText;
    public static final ComposableLambda notificationPromptText;
    public static final ComposableLambda retryLabel;
    public static final ComposableLambda tertiaryLabel;

    static {
        confirmLabel = ComposableLambdaKt.composableLambdaInstance(-730445841, false, ButtonLabels.confirm);
        cancelLabel = ComposableLambdaKt.composableLambdaInstance(-221667027, false, ButtonLabels.cancel);
        retryLabel = ComposableLambdaKt.composableLambdaInstance(-1739159592, false, ButtonLabels.retry);
        dismissLabel = ComposableLambdaKt.composableLambdaInstance(1865976214, false, ButtonLabels.dismiss);
        tertiaryLabel = ComposableLambdaKt.composableLambdaInstance(255764136, false, ButtonLabels.tertiary);
        neutralLabel = ComposableLambdaKt.composableLambdaInstance(-1361676314, false, ButtonLabels.neutral);
        // The two notification lambdas wrap the NotificationTexts singletons: the prompt uses
        // title (kind 0) and the detail uses body (kind 1).
        notificationPromptText = ComposableLambdaKt.composableLambdaInstance(-1426954623, false, NotificationTexts.title);
        notificationDetailText = ComposableLambdaKt.composableLambdaInstance(-88191200, false, NotificationTexts.body);
    }
}
