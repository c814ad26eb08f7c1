/*
 * Composable top-bar title that shows the given title in bold in the shared title colour, falling
 * back to a fixed prompt when no usable title is given.
 */
package app.ui.cities;

import app.theme.jvm.AppColors;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class CityTitleLambda implements Function2 {
    public final String title;

    public CityTitleLambda(String str) {
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            String str = this.title;
            // Null and blank titles both fall back: a title made only of spaces becomes null in
            // the inner check and is replaced by the default text. A non-blank title is shown
            // unchanged, including any surrounding spaces.
            if (str == null || (str = StringsKt.isBlank(str) ? null : str) == null) {
                str = "Apni city chunein";
            }
            TextKt.Text__4IGK_g(str, null, AppColors.titleColor, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 196992, 0, 131034);
        }
        return Unit.INSTANCE;
    }
}
