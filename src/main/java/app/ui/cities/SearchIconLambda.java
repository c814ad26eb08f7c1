/*
 * Composable content that draws the default search icon, tinted with the shared icon tint, and
 * ComposableSingletons wraps its single INSTANCE as searchIconLambda. The null content description
 * marks the icon as decorative for accessibility services.
 */
package app.ui.cities;

import app.theme.jvm.AppColors;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchIconLambda implements Function2 {
    public static final SearchIconLambda INSTANCE = new SearchIconLambda();

    public SearchIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(SearchKt.getSearch(Icons.INSTANCE.getDefault()), null, null, AppColors.iconTint, it, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
