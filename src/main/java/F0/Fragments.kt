package F0

import java.util.ArrayDeque

/** A fragment manager: its pending permission requests [D] and its fragments [c]. */
abstract class E_2 {
    abstract val D: ArrayDeque<B_2>
    abstract val c: FragmentStore
}

/** A pending permission request of the fragment whose id is [a], under request code [b]. */
class B_2(val a: String, val b: Int)

/** Finds a fragment by its id. */
interface FragmentStore {
    fun c(who: String): androidx.fragment.app.Fragment?
}
