package app.results

import com.google.android.gms.common.api.Status

/** Takes the status a call ended with. */
interface ResultSink {
    fun deliver(status: Status)
}
