package app.compat2

import android.os.Handler

/** A menu: its root menu ([rootMenu]) and closing it ([close]). */
interface MenuModel {
    fun rootMenu(): MenuModel

    fun close(closeAllMenus: Boolean)
}

/** A submenu of [parentMenu], opened from [item]. */
abstract class SubMenuModel : MenuModel {
    abstract val parentMenu: MenuModel
    abstract val item: Any?
}

/** A menu item. */
class MenuItemModel

/** One open [menu] of a cascading popup. */
class CascadingMenuInfo(@JvmField val menu: MenuModel)

/** A cascading menu popup: its submenu hover handler and its open menus. */
abstract class CascadingMenuPopup {
    abstract val subMenuHoverHandler: Handler
    abstract val showingMenus: List<CascadingMenuInfo>
}

/** Told when menus close and submenus open. */
interface MenuPresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(subMenu: MenuModel): Boolean
}
