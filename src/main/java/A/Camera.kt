package A

import android.view.View
import android.view.inputmethod.InputMethodManager

/** A camera capture request. */
class r_2

/** Told about captures by request number. */
interface l_2 {
    fun b(number: Int, request: r_2)

    fun c(number: Int, settings: R3.f_2)
}

/** The transport scheduler, built from its providers. */
class f_2(val executor: Any?, val backendRegistry: Any?, val workScheduler: Any?, val eventStore: Any?, val guard: Any?)

/** Shows the soft keyboard for [view]; [kind] 20 is the only one. */
class E_2(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        (view.context.getSystemService("input_method") as InputMethodManager)
            .showSoftInput(view, 0)
    }
}
