package app.network;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.LinkedHashSet;

/** Process-wide flag with a read-only view of it, and a set of pending keys. */
public final class AppState {
    /**
     * Starts as true; isOnline is built on this same flag.
     */
    public static final MutableStateFlow<Boolean> onlineFlag = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    public static final StateFlow<Boolean> isOnline = FlowKt.asStateFlow(AppState.onlineFlag);
    /**
     * Keeps insertion order and has no synchronization.
     */
    public static final LinkedHashSet pendingKeys = new LinkedHashSet<>();
}
