package app.ui.common

import kotlinx.coroutines.channels.Channel

/** A predictive back gesture in progress: its progress events arrive on [events]. */
class BackGestureProgress {
    val events = Channel<Any?>(Channel.BUFFERED)
}
