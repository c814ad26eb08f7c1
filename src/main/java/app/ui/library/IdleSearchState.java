/*
 * Single shared instance for the feed state that SearchViewModel's results start with.
 */
package app.ui.library;

public final class IdleSearchState implements FeedUiState {
    public static final IdleSearchState INSTANCE;

    static {
        INSTANCE = new IdleSearchState();
    }
}
