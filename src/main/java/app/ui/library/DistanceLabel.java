/*
 * Composable text label for a distance held in kilometres. Below one kilometre it shows whole
 * metres, and from one kilometre up it shows kilometres to one decimal. The text uses small
 * semibold accent-coloured type with padding.
 */
package app.ui.library;

import app.compose.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import app.compose.Dp;

import java.util.Arrays;
import java.util.Locale;

import app.theme.jvm.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DistanceLabel implements Function2 {
    /**
     * Kilometres; any value under 1.0, zero and negatives included, takes the metres branch.
     */
    public final double distanceKm;

    public DistanceLabel(double d) {
        this.distanceKm = d;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            double d = this.distanceKm;
            // Below one kilometre the distance is shown in whole metres
            String asString = d < 1.0d ? ((int) (d * 1000.0d)) + " m" : String.format(Locale.US, "%.1f km", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(this$invoke$lambda, MaterialTheme.$stable).getLabelSmall();
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            long textColor = AppColors.accent;
            // Padding is 8 dp horizontally and 4 dp vertically.
            TextKt.Text__4IGK_g(asString, PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(8), Dp.constructor_impl(4)), textColor, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, this$invoke$lambda, 197040, 0, 65496);
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
