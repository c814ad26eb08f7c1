package app.state;

import androidx.lifecycle.u_2;

/**
 * Extends u_2 with an accessor that returns the registry typed as AuthState.
 */
public interface SavedStateHolder extends u_2 {
    AuthState getSavedStateRegistry();
}
