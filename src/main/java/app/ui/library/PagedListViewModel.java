/*
 * View model for a paged post list that keeps the list state and a message in state flows and
 * loads pages through LoadPostsJob. requestLoad marks the state as loading before launching the
 * job. Further calls are therefore ignored until the loading flag in the state is cleared again.
 * currentPage records which page the list belongs to, and ResetPageCoroutine reads and resets it.
 */
package app.ui.library;

import app.network.ApiClient;
import app.network.LibraryApi;

public final class PagedListViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Returned by getLibraryId. ResetPageCoroutine compares it with the requested page to decide
     * whether to start over.
     */
    public int currentPage;

    public final LibraryApi dispatchers = ApiClient.api;
    public final kotlinx.coroutines.flow.MutableStateFlow<PagedState> mutableState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new PagedState());
    public final kotlinx.coroutines.flow.StateFlow state = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableState);
    /**
     * Null means no message. OpenUrlEffect shows a non-null value as a toast and sets it back to
     * null.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<String> mutableMessage = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final kotlinx.coroutines.flow.StateFlow message = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableMessage);

    public final LibraryApi getApi() { return dispatchers; }

    public final int getLibraryId() { return currentPage; }

    public final kotlinx.coroutines.flow.MutableStateFlow<PagedState> getPostsState() { return mutableState; }

    public final kotlinx.coroutines.flow.MutableStateFlow<String> getReportState() { return mutableMessage; }

    public final void loadMore() { requestLoad(); }

    /** Reports a post (POST posts/{id}/report); the thanks or the error text lands in the message. */
    public final Object submitReport(int postId, String token, String reason, kotlin.coroutines.Continuation<? super kotlin.Unit> completion) {
        // Delegates to SubmitReportKt, passing this view model along with the post id, token and
        // reason.
        return SubmitReportKt.SubmitReport(this, postId, token, reason, completion);
    }

    public final void requestLoad() {
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.mutableState;
        PagedState pagedState = (PagedState) mutableStateFlow.getValue();
        // Skip while a load is running or when everything has been loaded
        if (!pagedState.loading && !pagedState.done) {
            // Copies the state with loading set to true and its last field set to null. The copy
            // is stored before launching, so a second call arriving meanwhile sees loading and
            // returns.
            PagedState copy$default = pagedState.copy(pagedState.items, pagedState.nextCursor, true, pagedState.done, null);
            mutableStateFlow.setValue(copy$default);
            // The job receives the state as it was before the loading flag was set, including its
            // items and next cursor.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadPostsJob(this, pagedState, null));
        }
    }
}
