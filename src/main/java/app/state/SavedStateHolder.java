package app.state;

import androidx.lifecycle.LifecycleOwner;

/**
 * Extends LifecycleOwner with an accessor that returns the registry typed as AuthState.
 */
public interface SavedStateHolder extends LifecycleOwner {
    androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
