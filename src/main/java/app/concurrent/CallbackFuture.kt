package app.concurrent

import android.view.Surface
import com.google.common.util.concurrent.ListenableFuture

/** The surfaces of a camera session, once they are all ready. */
typealias CallbackFuture = ListenableFuture<List<Surface>>
