/*
 * Creates the attendance screen's composable pieces once at class initialization and keeps them in
 * static fields: the title, the back icon, the scan and history tab contents, and three tab labels
 * from TabButtonLabel. TopBarContent reads titleContent and backIconContent from here, and Java
 * class initialization fills them on first access.
 */
package app.attendance;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TabLabelComposables {

    public static final ComposableLambda titleContent;

    public static final ComposableLambda backIconContent;

    public static final ComposableLambda scanTabContent;

    public static final ComposableLambda historyTabContent;

    public static final ComposableLambda firstTabLabel;

    public static final ComposableLambda secondTabLabel;

    public static final ComposableLambda thirdTabLabel;

    static {
        // Each lambda gets its own integer key and false for the tracked flag, and its block is a
        // shared singleton, so no per-call state is captured.
        titleContent = ComposableLambdaKt.composableLambdaInstance(-442617876, false, QrAttendanceTitle.INSTANCE);
        backIconContent = ComposableLambdaKt.composableLambdaInstance(1141499693, false, BackIcon.INSTANCE);
        scanTabContent = ComposableLambdaKt.composableLambdaInstance(-1355843622, false, ScanTabContent.INSTANCE);
        historyTabContent = ComposableLambdaKt.composableLambdaInstance(-1626483645, false, HistoryTabContent.INSTANCE);
        firstTabLabel = ComposableLambdaKt.composableLambdaInstance(-357011468, false, TabButtonLabel.firstLabel);
        secondTabLabel = ComposableLambdaKt.composableLambdaInstance(2009023952, false, TabButtonLabel.secondLabel);
        thirdTabLabel = ComposableLambdaKt.composableLambdaInstance(-1486368815, false, TabButtonLabel.thirdLabel);
    }
}
