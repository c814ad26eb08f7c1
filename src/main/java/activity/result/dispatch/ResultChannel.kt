package activity.result.dispatch

import java.io.Serializable

/** Owns the [channel] results go through. */
interface ChannelOwner {
    val channel: Any?
}

/** Delivers a result for a request number. */
interface ResultChannel {
    fun deliver(number: Int, result: Serializable)
}
