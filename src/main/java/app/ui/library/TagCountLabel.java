/*
 * Composable text label for one tag and its count, drawn in large label type with padding. Its
 * colour flips with selection.
 */
package app.ui.library;

import app.compose.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import app.compose.Dp;

import com.teltara.studentapp.core.models.TagCount;

import java.util.List;

import app.review.ReviewTags;
import app.theme.jvm.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TagCountLabel implements Function2 {
    public final TagCount tagCount;
    public final boolean selected;

    public TagCountLabel(TagCount $tagCount, boolean $selected) {
        this.tagCount = $tagCount;
        this.selected = $selected;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        invoke((Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer this$invoke$lambda, int $changed) {
        if ((($changed & 11) != 2) || !this$invoke$lambda.getSkipping()) {
            List tagOptions = ReviewTags.tagOptions;
            // Joins the looked-up tag label and the count with one space. For a label "Quiet" and
            // a count of 4 it reads "Quiet 4".
            String stringBuilder = ReviewTags.tagLabel(this.tagCount.getTag()) + " " + this.tagCount.getCount();
            TextStyle labelLarge = MaterialTheme.INSTANCE.getTypography(this$invoke$lambda, MaterialTheme.$stable).getLabelLarge();
            // Selected uses the surface colour, unselected the accent colour.
            long color = this.selected ? AppColors.surface : AppColors.accent;
            // Padding is 12 dp horizontally and 7 dp vertically.
            TextKt.Text__4IGK_g(stringBuilder, PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(12), Dp.constructor_impl(7)), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, this$invoke$lambda, 48, 0, 65528);
        } else {
            this$invoke$lambda.skipToGroupEnd();
        }
    }
}
