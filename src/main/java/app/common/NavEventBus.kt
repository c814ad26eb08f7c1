package app.common

import kotlinx.coroutines.flow.MutableStateFlow

/** A value waiting for the next destination change ([pending]), then handed to [events] (NavCallbacks kind 0). */
object NavEventBus {
    @Volatile var pending: Any? = null
    val events = MutableStateFlow<Any?>(null)
}
