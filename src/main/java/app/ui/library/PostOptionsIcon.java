/*
 * Draws the vertical three-dot icon, 18 dp square, tinted with the options colour and described as
 * "Post options". PostReviewComposables wraps the singleton in reviewOptionsLambda.
 */
package app.ui.library;

import app.compose.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MoreVertKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.compose.Dp;

import app.theme.jvm.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostOptionsIcon implements Function2 {
    public static final PostOptionsIcon INSTANCE;

    static {
        INSTANCE = new PostOptionsIcon();
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // When the masked changed flags equal 2 and skipping is allowed, the composer jumps to the
        // group end and nothing new is emitted.
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector moreVert = MoreVertKt.getMoreVert(Icons.INSTANCE.getDefault());
            long tint = AppColors.optionsIcon;
            IconKt.Icon_ww6aTOc(moreVert, "Post options",
                    SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(18)), tint, composer, 3504, 0);
        }
        return Unit.INSTANCE;
    }
}
