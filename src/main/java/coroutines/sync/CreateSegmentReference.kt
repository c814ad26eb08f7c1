/*
 * Creates a SemaphoreSegment whose id is the index, linked to prev, starting with zero pointers.
 */
package coroutines.sync

object CreateSegmentReference : (Long, SemaphoreSegment?) -> SemaphoreSegment {

    override fun invoke(
        index: Long,
        prev: SemaphoreSegment?
    ): SemaphoreSegment = SemaphoreSegment(id = index, prev = prev, pointers = 0)
}
