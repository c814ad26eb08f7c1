package app.util

import app.room.ExecutorHolder
import kotlin.coroutines.CoroutineContext

/**
 * The key a coroutine context holds Room's transaction element ([ExecutorHolder]) under, kept as
 * `ExecutorHolder.factory`; [kind] is the number the shared singleton was built with.
 */
class ThreadFactoryWrapper(val kind: Int) : CoroutineContext.Key<ExecutorHolder>
