package coroutines.sync

import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A kotlinx Mutex that also records its last [owner]. */
class OwnedMutex(mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile
    @JvmField
    var owner: Any? = null

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<OwnedMutex, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(OwnedMutex::class.java, Any::class.java, "owner")
    }
}

/** A coroutine waiting for an OwnedMutex on behalf of [owner]. */
class OwnedWaiter(val owner: Any?)

/** One segment of a semaphore's waiter queue: its [id], the segment before it and its pointer count. */
class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, val pointers: Int)
