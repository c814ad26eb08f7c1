package app.ui.common

import kotlinx.coroutines.channels.Channel

/** A predictive back gesture in progress: its progress events arrive on [b]. */
class m_2 {
    val b = Channel<Any?>(Channel.BUFFERED)
}
