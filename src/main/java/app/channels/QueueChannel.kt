package app.channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** A channel of [capacity] that suspends senders when full; hands on to kotlinx's Channel. */
open class QueueChannel protected constructor(channel: Channel<Any?>) : Channel<Any?> by channel {
    constructor(capacity: Int, onUndeliveredElement: ((Any?) -> Unit)?) :
        this(Channel(capacity, BufferOverflow.SUSPEND, onUndeliveredElement))
}

/** A channel of [capacity] that drops elements by [policy] when full. */
class DroppingChannel(capacity: Int, policy: BufferOverflow, onUndeliveredElement: ((Any?) -> Unit)?) :
    QueueChannel(Channel(capacity, policy, onUndeliveredElement))

object ChannelDefaults {
    /** The buffer of a BUFFERED channel: the kotlinx.coroutines.channels.defaultBuffer property, else 64. */
    val defaultCapacity: Int = Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64)
}
