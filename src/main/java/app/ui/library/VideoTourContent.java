/*
 * The composable VideoTourContent() as a shared function object, which PostReviewComposables.reviewLambda wraps.
 */
package app.ui.library;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A stateless singleton: the private constructor leaves INSTANCE as the one object every caller
 * shares.
 */
public final class VideoTourContent implements Function2 {

    public static final VideoTourContent INSTANCE = new VideoTourContent();

    private VideoTourContent() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument is ignored and 0 is always passed; a composer that is not a
        // Composer fails at the cast with ClassCastException.
        VideoTourContentKt.VideoTourContent((Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
