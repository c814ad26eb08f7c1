package app.ui.library;

import android.content.Context;

import app.pages.PageActions;

import com.teltara.studentapp.core.models.PageLibrary;
import com.teltara.studentapp.core.models.PageRating;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for PageActions.sharePage between suspensions. label records where to resume, and
 * result holds the value delivered when it resumes.
 */
public final class RatePageContinuation extends ContinuationImpl {
    public Context context;
    public PageLibrary library;
    public PageRating rating;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resuming so the suspend function reuses it.
        label |= Integer.MIN_VALUE;
        return PageActions.sharePage(null, null, null, this);
    }

    public RatePageContinuation(Continuation continuation) {
        super(continuation);
    }
}
