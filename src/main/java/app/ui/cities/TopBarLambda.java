/*
 * Composable that builds the top app bar on the shared top-bar container colour. The title slot
 * shows CityTitleLambda, and the navigation slot shows ActionLambda kind 0 as the back button. The
 * actions slot shows ActionButtonContent built from enabled and onAction. Each slot lambda goes
 * through rememberComposableLambda with its own key, so the wrapper is kept across recompositions
 * while only its captured values are updated.
 */
package app.ui.cities;

import app.theme.jvm.AppColors;
import app.compose.AppBarKt;
import app.compose.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TopBarLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onAction;
    public final Function0 onBack;
    public final String title;

    public TopBarLambda(String str, Function0 onBack, boolean z, Function0 onAction) {
        this.title = str;
        this.onBack = onBack;
        this.enabled = z;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            AppBarKt.TopAppBar_GHTll3U((Function2) ComposableLambdaKt.rememberComposableLambda(131564420, true, new CityTitleLambda(this.title), it, 54), null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1644510654, true, new ActionLambda(0, this.onBack), it, 54), (Function3) ComposableLambdaKt.rememberComposableLambda(-1674060551, true, new ActionButtonContent(0, this.enabled, this.onAction), it, 54), 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.topBarContainerColor, 0L, 0L, 0L, 0L, it, TopAppBarDefaults.$stable << 15 | 6, 30), null, it, 3462, 178);
        }
        return Unit.INSTANCE;
    }
}
