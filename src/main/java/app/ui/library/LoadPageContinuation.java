package app.ui.library;

import android.content.Context;

import app.pages.PageActions;

import com.teltara.studentapp.core.models.PageLibrary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for PageActions.loadSharePhoto between suspensions. Unlike the rate continuation, rating
 * here is a String.
 */
public final class LoadPageContinuation extends ContinuationImpl {
    public Context context;
    public PageLibrary library;
    public String rating;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resuming so the suspend function reuses it.
        label |= Integer.MIN_VALUE;
        return PageActions.loadSharePhoto(null, null, null, this);
    }

    public LoadPageContinuation(Continuation continuation) {
        super(continuation);
    }
}
