package app.compat2

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.TaskCompletionSource

/** A Play services API client. */
class PlayServicesClient

/** A request sent to the service. */
abstract class ServiceRequest : Parcelable

/** A connected client and its [service]. */
interface ConnectedClient {
    val service: Any?
}

/** The remote service: makes a parcel ([zaa]) and sends it as call [zac]. */
abstract class RemoteService {
    abstract fun zaa(): Parcel

    abstract fun zac(code: Int, parcel: Parcel)
}

/** The callback the service answers on; it completes [source]. [kind] 1 is the only one. */
class TaskCallbackBinder(val kind: Int, val source: TaskCompletionSource<*>) : Binder(), IInterface {
    override fun asBinder(): IBinder = this
}
