/*
 * Composable placeholder text for the city search, showing a fixed search prompt in the shared
 * hint colour; ComposableSingletons exposes its single INSTANCE as searchHintLambda.
 */
package app.ui.cities;

import app.theme.jvm.AppColors;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchHintTextLambda implements Function2 {
    public static final SearchHintTextLambda INSTANCE = new SearchHintTextLambda();

    public SearchHintTextLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            TextKt.Text__4IGK_g("Search for your city…", null, AppColors.hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 390, 0, 131066);
        }
        return Unit.INSTANCE;
    }
}
