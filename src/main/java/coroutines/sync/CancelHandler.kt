package coroutines.sync

class CancelHandler(
    private val mutex: OwnedMutex,
    private val waiter: OwnedWaiter,
    private val kind: Int
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> mutex.unlock(waiter.owner)
            else -> {
                // Record the waiter's owner on the mutex before unlocking it
                OwnedMutex.ownerUpdater.set(mutex, waiter.owner)
                mutex.unlock(waiter.owner)
            }
        }
    }
}
