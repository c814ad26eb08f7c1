package app.compat

import android.os.Handler

/** Holds a handler for the main looper; its posted callbacks are removed through [handler]. */
class MainHandlerHolder(val handler: Handler)
