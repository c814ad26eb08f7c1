package app.futures

/** A future whose listeners, value and waiters AppHelpers swaps atomically. */
class PendingFuture

/** One listener in a PendingFuture's list. */
class FutureListener

/** One thread waiting on a PendingFuture. */
class FutureWaiter
