package app.compat2

/** A menu presenter: its own [menu] and the [callback]. */
abstract class MenuPresenter {
    abstract val menu: MenuModel?
    abstract val callback: MenuPresenterCallback?
}

/** A popup anchor. */
class PopupAnchor

/** Told when the pointer enters or leaves a menu item. */
interface MenuItemHoverListener {
    fun onItemHoverExit(menu: MenuModel, item: MenuItemModel)

    fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel)
}

/** Told of scroll state and position changes. */
interface ScrollListener {
    fun d(i1: Int)

    fun n(i1: Int)

    fun q(i1: Int)
}
