// Stand-in for the fragment manager's menu provider: its fragment (a) prepares the menu (s).
package androidx.fragment.app

class FragmentMenuProvider(@JvmField val a: MenuTarget) : menuhost.MenuItemProvider {
    override fun onPrepareMenu(menu: menu.MenuModel) = a.s(menu)

    fun interface MenuTarget {
        fun s(menu: menu.MenuModel)
    }
}
