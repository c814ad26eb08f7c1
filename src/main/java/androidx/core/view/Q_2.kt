package androidx.core.view

/** Runs after a pointer rests on a cascading menu's item: closes the menu after it, if any. */
class Q_2(val holder: Any?, private val next: k.e_2?, val item: k.j_2, val menu: k.i) : Runnable {
    override fun run() {
        next?.b?.c(false)
    }
}
