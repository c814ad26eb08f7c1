package app.cache

import java.util.concurrent.Callable

/** A database call whose outcome [app.room.CallableResumeCoroutine] hands to a waiting continuation. */
interface CacheCallable : Callable<Any?>
