package J4

/** A suspended call's continuation. */
typealias m_2<T> = kotlinx.coroutines.CancellableContinuation<T>
