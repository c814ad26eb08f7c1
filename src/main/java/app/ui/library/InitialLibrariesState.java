/*
 * Single shared instance for the library state that the library list starts with before any data.
 */
package app.ui.library;

public final class InitialLibrariesState extends LibraryUiState {
    public static final InitialLibrariesState INSTANCE;

    static {
        INSTANCE = new InitialLibrariesState();
    }
}
