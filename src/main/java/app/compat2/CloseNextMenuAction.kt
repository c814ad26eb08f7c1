package app.compat2

/** Runs after a pointer rests on a cascading menu's item: closes the menu after it, if any. */
class CloseNextMenuAction(val holder: Any?, private val next: CascadingMenuInfo?, val item: MenuItemModel, val menu: MenuModel) : Runnable {
    override fun run() {
        next?.menu?.close(false)
    }
}
