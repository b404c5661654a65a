// Stand-ins for androidx.core's MenuProvider and the Toolbar menu state AppCompat keeps private
// (its MenuBuilder callback Q, its menu view's presenter c.v, its MenuHostHelper's providers I.b).
package menuhost

import java.util.concurrent.CopyOnWriteArrayList

interface MenuItemProvider {
    fun onPrepareMenu(menu: menu.MenuModel)
}

interface ToolbarCallback : menu.MenuCallback {
    fun onPrepareMenu(menu: menu.MenuModel)
}

class MenuPresenter(private val overflowShowing: () -> Boolean) {
    /** isOverflowMenuShowing */
    fun k(): Boolean = overflowShowing()
}

class MenuView(@JvmField val v: MenuPresenter?)

class MenuHost {
    @JvmField
    val b = CopyOnWriteArrayList<MenuItemProvider>()
}

class ToolbarMenus(@JvmField val Q: ToolbarCallback?, @JvmField val c: MenuView, @JvmField val I: MenuHost)
