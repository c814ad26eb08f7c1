package app.compat2

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for [view]; [kind] 20 is the only one. */
class ShowSoftInputAction(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        (view.context.getSystemService("input_method") as InputMethodManager)
            .showSoftInput(view, 0)
    }
}
