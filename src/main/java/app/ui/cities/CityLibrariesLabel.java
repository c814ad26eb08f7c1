/*
 * Composable label that shows a city's library count as text, padded 6 dp horizontally and 2 dp
 * vertically, in the shared label colour and the theme's small label typography.
 */
package app.ui.cities;

import app.compose.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.compose.Dp;

import com.teltara.studentapp.core.models.CityListItem;
import app.theme.jvm.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CityLibrariesLabel implements Function2 {
    public final CityListItem city;

    public CityLibrariesLabel(CityListItem city) {
        this.city = city;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // String.valueOf turns the count straight into text, so a count of 12 is shown as 12,
            // with no formatting or unit added.
            TextKt.Text__4IGK_g(String.valueOf(city.getLibraries()), PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(2)), AppColors.labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall(), composer, 432, 0, 65528);
        }
        return Unit.INSTANCE;
    }
}
