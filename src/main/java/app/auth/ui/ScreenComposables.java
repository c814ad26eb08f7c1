/*
 * Holds shared composable lambdas for the screen that SignupTopBar serves. Each is created once at
 * class load, with a fixed key and tracking off, so every caller reuses one instance.
 */
package app.auth.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {
    public static final ComposableLambda okLabel = ComposableLambdaKt.composableLambdaInstance(-1586937916, false, TextButtonLabel.Companion.getOk());
    public static final ComposableLambda cancelLabel = ComposableLambdaKt.composableLambdaInstance(-1078159102, false, TextButtonLabel.Companion.getCancel());
    /**
     * Wraps TextContent variant 2, which draws nothing, giving SignupTopBar an empty title.
     */
    public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(1901966766, false, TextContent.emptyScreenTitle);
    public static final ComposableLambda backIconButton = ComposableLambdaKt.composableLambdaInstance(-1579837555, false, SignupBackIcon.INSTANCE);
    public static final ComposableLambda personIcon = ComposableLambdaKt.composableLambdaInstance(-913474651, false, PersonIcon.INSTANCE);
    /**
     * mailIcon and lockIcon wrap MailIconAlt and LockIconAlt rather than the login screen's
     * instances, so the two screens share no icon lambdas.
     */
    public static final ComposableLambda mailIcon = ComposableLambdaKt.composableLambdaInstance(-929067748, false, MailIconAlt.INSTANCE);
    public static final ComposableLambda lockIcon = ComposableLambdaKt.composableLambdaInstance(1018662685, false, LockIconAlt.INSTANCE);
    /**
     * dateOfBirthLabel and tapToPickHint wrap TextContent variants 3 and 4, which show "Date of
     * Birth" and the hint-coloured "Tap to pick date".
     */
    public static final ComposableLambda dateOfBirthLabel = ComposableLambdaKt.composableLambdaInstance(1559321807, false, TextContent.dateOfBirthLabel);
    public static final ComposableLambda tapToPickHint = ComposableLambdaKt.composableLambdaInstance(-856118866, false, TextContent.tapHintText);
    public static final ComposableLambda dateRangeIcon = ComposableLambdaKt.composableLambdaInstance(1023407757, false, DateRangeIcon.INSTANCE);
    public static final ComposableLambda phoneIcon = ComposableLambdaKt.composableLambdaInstance(-1328574178, false, PhoneIcon.INSTANCE);
}
