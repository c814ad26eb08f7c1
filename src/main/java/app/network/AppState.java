package app.network;

import M4.T_2;
import M4.Y;
import M4.l0_2;

import java.util.LinkedHashSet;

/** Process-wide flag with a read-only view of it, and a set of pending keys. */
public final class AppState {
    /**
     * Starts as true; isInForeground is built on this same flag.
     */
    public static final l0_2 stateFlag = Y.b(Boolean.TRUE);
    public static final T_2 isInForeground = new T_2(AppState.stateFlag);
    /**
     * Keeps insertion order and has no synchronization.
     */
    public static final LinkedHashSet pendingKeys = new LinkedHashSet<>();
}
