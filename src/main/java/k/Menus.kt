package k

import android.os.Handler

/** A menu: its root menu ([j]) and closing it ([c]). */
interface i {
    fun j(): i

    fun c(closeAllMenus: Boolean)
}

/** A submenu of [v], opened from item [w]. */
abstract class t_2 : i {
    abstract val v: i
    abstract val w: Any?
}

/** A menu item. */
class j_2

/** One open menu [b] of a cascading popup. */
class e_2(@JvmField val b: i)

/** A cascading menu popup: its [f] handler and open menus [y]. */
abstract class f_2 {
    abstract val f: Handler
    abstract val y: List<e_2>
}

/** Told when menus close ([b]) and submenus open ([i]). */
interface o_2 {
    fun b(menu: i, allMenusAreClosing: Boolean)

    fun i(subMenu: i): Boolean
}
