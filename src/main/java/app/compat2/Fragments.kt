package app.compat2

import java.util.ArrayDeque

/** A fragment manager: its pending permission requests and its fragments. */
abstract class FragmentManagerState {
    abstract val pendingPermissionRequests: ArrayDeque<PermissionRequest>
    abstract val fragmentStore: FragmentStore
}

/** A pending permission request of the fragment whose id is [a], under request code [b]. */
class PermissionRequest(val a: String, val b: Int)

/** Finds a fragment by its id. */
interface FragmentStore {
    fun findFragment(who: String): androidx.fragment.app.Fragment?
}
