/*
 * Base type for a coroutine context element that also holds one shared static
 * ThreadFactoryWrapper.
 */
package app.room;

import app.util.ThreadFactoryWrapper;
import kotlin.coroutines.CoroutineContext;

public abstract class ExecutorHolder implements CoroutineContext.Element {

    public static final ThreadFactoryWrapper factory = new ThreadFactoryWrapper(26);

}
